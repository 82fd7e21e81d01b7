// Stand-in for RecyclerTreeView (not served by Maven): a node of the tree, holding its content and
// children; a node without children is a leaf.
package tellh.com.recyclertreeview_lib;

import java.util.ArrayList;
import java.util.List;

public class TreeNode<T extends LayoutItemType> {
    private final T content;
    private final List<TreeNode<?>> children = new ArrayList<>();

    public TreeNode(T content) {
        this.content = content;
    }

    public T getContent() {
        return content;
    }

    public void addChild(TreeNode<?> child) {
        children.add(child);
    }

    public boolean isLeaf() {
        return children.isEmpty();
    }
}
