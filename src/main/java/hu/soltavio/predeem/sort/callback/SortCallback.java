package hu.soltavio.predeem.sort.callback;

import java.util.List;

/**
 * What SortView hands to its controller: the chosen categories, or a log-out request.
 */
public interface SortCallback {
    void sort(List<String> categories);

    void logout();
}
