package revel.app.fancykeyboard.suggest;

import java.util.Comparator;
import java.util.Map;

final class DescendingValueComparator<K, V extends Comparable<? super V>> implements Comparator<Map.Entry<K, V>>
{
    // Note: this comparator imposes orderings that are inconsistent with equals.

    @Override
    public int compare(Map.Entry<K, V> a, Map.Entry<K, V> b) {
        // Comparing b to a puts larger values first; equal values return 0.
        return  b.getValue().compareTo(a.getValue());
    }
}
