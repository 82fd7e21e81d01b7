/*
 * Renders one MajorParentNode row in the tree list. The library builds a ViewHolder from the
 * layout that getLayoutId names, and bindView fills its single text view with the node's name,
 * indenting leaf rows by 16dp.
 */
package com.jalvelin.eelectreport.adapter.tree;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.jalvelin.eelectreport.App;
import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.util.GraphicUtil;

import tellh.com.recyclertreeview_lib.TreeNode;
import tellh.com.recyclertreeview_lib.TreeViewBinder;

/**
 * 父节点显示样式
 */
public class MajorParentBinder extends TreeViewBinder<MajorParentBinder.ViewHolder> {
    @Override
    public ViewHolder provideViewHolder(View view) {
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void bindView(ViewHolder holder, int position, TreeNode treeNode) {
        // The cast assumes every node bound here carries a MajorParentNode;
        // MajorParentNode.getLayoutId returns the same layout as getLayoutId below.
        final MajorParentNode parentNode = (MajorParentNode) treeNode.getContent();
        holder.tvName.setText(parentNode.getName());
        // Both branches set gravity and padding because holders are recycled: without the reset, a
        // row reused from a leaf would keep its 16dp indent.
        if (treeNode.isLeaf()){
            holder.tvName.setGravity(Gravity.START);
            int dp2px = GraphicUtil.dp2px(App.getInstance().getApplicationContext(),16);
            holder.tvName.setPadding(dp2px,0,0,0);
        }else {
            holder.tvName.setGravity(Gravity.START);
            holder.tvName.setPadding(0,0,0,0);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_multi_select_text;
    }

    class ViewHolder extends TreeViewBinder.ViewHolder {
        TextView tvName;

        ViewHolder(View rootView) {
            super(rootView);
            this.tvName = (TextView) rootView.findViewById(R.id.item_multi_tv_name);
        }

    }
}
