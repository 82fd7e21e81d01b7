// Stand-in for IndexableRecyclerView (me.yokeyword.indexablerv, not served by Maven): an item listed
// under the index letter of one of its fields.
package me.yokeyword.indexablerv;

public interface IndexableEntity {
    /** The text the item is indexed and sorted by. */
    String getFieldIndexBy();

    /** Gets the indexed text back, trimmed. */
    void setFieldIndexBy(String indexField);

    /** Gets the pinyin of the indexed text (upper case, no separators). */
    void setFieldPinyinIndexBy(String pinyin);
}
