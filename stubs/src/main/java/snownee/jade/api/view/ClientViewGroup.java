/** Stand-in of Jade's ClientViewGroup: views shown on the client. */
package snownee.jade.api.view;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;

public class ClientViewGroup<T> {
    public final List<T> views;

    public ClientViewGroup(List<T> views) {
        this.views = views;
    }

    public static <IN, OUT> List<ClientViewGroup<OUT>> map(List<ViewGroup<IN>> groups, Function<IN, OUT> itemFactory,
                                                         BiConsumer<ViewGroup<IN>, ClientViewGroup<OUT>> erased) {
        List<ClientViewGroup<OUT>> out = new ArrayList<>();
        for (ViewGroup<IN> group : groups) {
            ClientViewGroup<OUT> clientGroup = new ClientViewGroup<>(group.views.stream().map(itemFactory).toList());
            // A null erased argument throws here, whereas Jade skips the call when it is null.
            erased.accept(group, clientGroup);
            out.add(clientGroup);
        }
        return out;
    }
}
