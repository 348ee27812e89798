/** Stand-in of NeoForge's ModConfigSpec: commented, range-checked values kept in a TOML config. */
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ModConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> sectionComments;

    ModConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> sectionComments) {
        this.values = values;
        this.sectionComments = sectionComments;
    }

    public List<String> sections() {
        return values.stream().filter(v -> v.path.size() > 1).map(v -> v.path.get(0)).distinct().toList();
    }

    public boolean correct(CommentedConfig config) {
        boolean changed = false;
        for (ConfigValue<?> v : values) {
            changed |= v.load(config);
            if (v.comment != null) config.setComment(v.path, v.comment);
        }
        sectionComments.forEach(config::setComment);
        return changed;
    }

    public static class Builder {
        private final List<String> current = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> sectionComments = new LinkedHashMap<>();
        private String comment;

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        /**
         * Ignored here; NeoForge stores it with the next value or section.
         */
        public Builder translation(String key) {
            return this;
        }

        public Builder push(String path) {
            current.addAll(Arrays.asList(path.split("\\.")));
            if (comment != null) sectionComments.put(List.copyOf(current), comment);
            comment = null;
            return this;
        }

        public Builder pop() {
            current.remove(current.size() - 1);
            return this;
        }

        public DoubleValue defineInRange(String path, double def, double min, double max) {
            return add(new DoubleValue(min, max), path, def);
        }

        public BooleanValue define(String path, boolean def) {
            return add(new BooleanValue(), path, def);
        }

        private <T, V extends ConfigValue<T>> V add(V v, String path, T def) {
            List<String> p = new ArrayList<>(current);
            p.addAll(Arrays.asList(path.split("\\.")));
            v.path = List.copyOf(p);
            v.comment = comment;
            v.value = v.def = def;
            comment = null;
            values.add(v);
            return v;
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(values, sectionComments);
        }
    }

    public abstract static class ConfigValue<T> {
        List<String> path;
        String comment;
        T def, value;

        public T get() {
            // Returns the default before any load; NeoForge throws if the config is not loaded.
            return value;
        }

        /** Sets the value in memory, as the config screen does before saving. */
        public void set(T value) {
            // Only this field changes, unlike NeoForge, which writes the loaded config; a later
            // load restores the file's value.
            this.value = value;
        }

        abstract T accept(Object raw);

        boolean load(CommentedConfig config) {
            value = accept(config.get(path));
            if (value != null) return false;
            config.set(path, value = def);
            return true;
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        private final double min, max;

        DoubleValue(double min, double max) {
            this.min = min;
            this.max = max;
        }

        @Override
        Double accept(Object raw) {
            // Out-of-range numbers fall back to the default here, where NeoForge clamps them to
            // the nearest bound.
            return raw instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max ? n.doubleValue() : null;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        @Override
        Boolean accept(Object raw) {
            return raw instanceof Boolean b ? b : null;
        }
    }
}
