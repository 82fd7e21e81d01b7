/*
 * Shows one IconTextView per category, taking the icon and the label at the same index from two
 * parallel lists. Taps go to an optional listener, which receives the label exactly as it is
 * displayed.
 */
package com.jalvelin.eelectreport.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvelin.eelectreport.util.GraphicUtil;
import com.jalvelin.eelectreport.widget.IconTextView;

import java.util.List;

public class SchoolSearchClassifyAdapter extends RecyclerView.Adapter<SchoolSearchClassifyAdapter.ViewHolder> {

    private Context context;
    /**
     * iconList and nameList are matched by index. The item count comes from nameList alone, so
     * iconList must be at least as long.
     */
    private List<Integer> iconList;
    private List<String> nameList;
    private OnItemClickListener listener;

    public SchoolSearchClassifyAdapter(Context context, List<Integer> iconList, List<String> nameList) {
        this.context = context;
        this.iconList = iconList;
        this.nameList = nameList;
    }

    public interface OnItemClickListener {
        void onItemClick(String text);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private IconTextView iconTextView;
        ViewHolder(View itemView) {
            super(itemView);
            iconTextView = (IconTextView) itemView;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(new IconTextView(context));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Each item gets 15dp of bottom padding as spacing and a square icon shape.
        holder.iconTextView.setPadding(0, 0, 0, GraphicUtil.dp2px(context, 15));
        holder.iconTextView.setImageShape(IconTextView.SHAPE_SQUARE);
        String tempStr = nameList.get(position);
        // A label that contains 985 or 211 anywhere loses its last two characters before display,
        // so a 6-character label becomes its first 4. Such a label always has at least three
        // characters, so the substring cannot go negative.
        if (tempStr.contains("985") || tempStr.contains("211")) {
            tempStr = tempStr.substring(0, tempStr.length() - 2);
        }
        holder.iconTextView.setText(tempStr);
        holder.iconTextView.setImageResource(iconList.get(position));
        holder.iconTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The listener gets the shown text, so for a shortened label it receives the
                    // trimmed form, not the entry in nameList.
                    listener.onItemClick(holder.iconTextView.getText().toString());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return nameList.size();
    }

    /**
     * Taps made before a listener is set do nothing, because the click handler reads this field at
     * tap time.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
