// Stand-in for IndexableRecyclerView (me.yokeyword.indexablerv, not served by Maven): one row of the
// indexed list, either an index title (no data) or an item with its place in the list it came from.
package me.yokeyword.indexablerv;

public class EntityWrapper<T> {
    private final String index;
    private final String pinyin;
    private final T data;
    private final int originalPosition;

    EntityWrapper(String index, String pinyin, T data, int originalPosition) {
        this.index = index;
        this.pinyin = pinyin;
        this.data = data;
        this.originalPosition = originalPosition;
    }

    public String getIndex() {
        return index;
    }

    public String getPinyin() {
        return pinyin;
    }

    public T getData() {
        return data;
    }

    public int getOriginalPosition() {
        return originalPosition;
    }
}
