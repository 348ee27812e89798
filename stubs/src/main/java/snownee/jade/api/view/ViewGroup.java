/** Stand-in of Jade's ViewGroup: views built on the server. */
package snownee.jade.api.view;

import java.util.List;

public class ViewGroup<T> {
    public final List<T> views;

    public ViewGroup(List<T> views) {
        this.views = views;
    }
}
