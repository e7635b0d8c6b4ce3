package hu.soltavio.predeem.sort.callback;

import java.util.List;

/**
 * Implemented by the activity hosting the sort drawer, which filters its places and logs out.
 */
public interface SortActivityCallback {
    void sort(List<String> categories);

    void logout();
}
