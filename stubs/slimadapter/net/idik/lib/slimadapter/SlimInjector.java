/*
 * Stand-in for the SlimAdapter library, which no registry here serves: written from this app's
 * callers. Fills one item's views when its row is bound.
 */
package net.idik.lib.slimadapter;

import net.idik.lib.slimadapter.viewinjector.IViewInjector;

public interface SlimInjector<T> {
    void onInject(T data, IViewInjector injector);
}
