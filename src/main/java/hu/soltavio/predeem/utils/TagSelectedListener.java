/*
 * Callback that receives the selected tags as a list of strings.
 */
package hu.soltavio.predeem.utils;

import java.util.List;

public interface TagSelectedListener {
    void onTagSelected(List<String> tags);
}
