// Stand-in for RecyclerTreeView (not served by Maven): a tree node content that names its row layout.
package tellh.com.recyclertreeview_lib;

public interface LayoutItemType {
    int getLayoutId();
}
