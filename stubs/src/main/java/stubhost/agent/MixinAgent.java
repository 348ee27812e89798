// Java agent that boots Mixin without a launcher and mixes classes as they load.
package stubhost.agent;

import java.io.PrintStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * Boots Mixin inside an agent premain, moves it to the default phase, then mixes classes from
 * non-bootstrap loaders outside the skipped package prefixes as they first load.
 */
public class MixinAgent {
    private static final String[] SKIP = {"org/spongepowered/", "org/objectweb/asm/", "com/google/", "java/", "jdk/", "sun/", "stubhost/agent/"};

    public static void premain(String args, Instrumentation inst) throws Exception {
        if (System.getProperty("mixin.debug.countInjections") == null) System.setProperty("mixin.debug.countInjections", "true");
        PrintStream out = System.out;
        System.setOut(System.err);
        try {
            MixinBootstrap.init();
            Mixins.addConfiguration("mir.mixins.json");
            Method go = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            go.setAccessible(true);
            go.invoke(null, MixinEnvironment.Phase.DEFAULT);
            IMixinTransformer transformer = AgentMixinService.factory.createTransformer();
            transformer.couldTransformClass(MixinEnvironment.getCurrentEnvironment(), "x");
            inst.addTransformer(new ClassFileTransformer() {
                public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain pd, byte[] bytes) {
                    if (loader == null || redefined != null || name == null) return null;
                    for (String s : SKIP) if (name.startsWith(s)) return null;
                    try {
                        String dotted = name.replace('/', '.');
                        return transformer.transformClassBytes(dotted, dotted, bytes);
                    } catch (Throwable t) {
                        t.printStackTrace();
                        return new byte[4];
                    }
                }
            });
        } finally {
            System.setOut(out);
        }
    }
}
