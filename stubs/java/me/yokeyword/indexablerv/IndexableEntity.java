package me.yokeyword.indexablerv;

/**
 * Stand-in for IndexableRecyclerView's IndexableEntity (not served): a row of an
 * IndexableAdapter, indexed and sorted by the text it returns (by its pinyin for Chinese).
 */
public interface IndexableEntity {
    String getFieldIndexBy();

    /** Handed the entity's pinyin (lower case, no spaces) when the layout indexes it. */
    void setFieldPinyinIndexBy(String pinyin);
}
