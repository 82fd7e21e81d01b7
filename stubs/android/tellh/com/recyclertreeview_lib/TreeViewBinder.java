// Stand-in for RecyclerTreeView (not served by Maven): makes and binds the row of one kind of tree node.
package tellh.com.recyclertreeview_lib;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class TreeViewBinder<VH extends RecyclerView.ViewHolder> implements LayoutItemType {
    public abstract VH provideViewHolder(View itemView);

    @SuppressWarnings("rawtypes")
    public abstract void bindView(VH holder, int position, TreeNode treeNode);

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View rootView) {
            super(rootView);
        }
    }
}
