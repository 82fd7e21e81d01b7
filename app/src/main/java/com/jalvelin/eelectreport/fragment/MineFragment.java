/*
 * Shows the user's profile header and a grid of function tiles, and routes taps to the matching
 * screens. initView binds the views and registers this fragment as their click listener. initData
 * builds the tile grid from a string array and a parallel icon array. updateData runs on every
 * onResume: it fills the header from the user-info file kept in private storage, or shows a
 * logged-out state when that file is absent. Every tap first checks isNeedLogin and sends the user
 * to login instead of opening a screen, and presenter errors appear as short toasts.
 */
package com.jalvelin.eelectreport.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.Gson;
import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.activity.mine.CollectActivity;
import com.jalvelin.eelectreport.activity.mine.FeedbackActivity;
import com.jalvelin.eelectreport.activity.mine.MyVolunteerActivity;
import com.jalvelin.eelectreport.activity.mine.OrderCenterActivity;
import com.jalvelin.eelectreport.activity.mine.QuestionListActivity;
import com.jalvelin.eelectreport.activity.mine.SelectSubjectHistoryActivity;
import com.jalvelin.eelectreport.activity.mine.SettingActivity;
import com.jalvelin.eelectreport.activity.mine.ShareActivity;
import com.jalvelin.eelectreport.activity.mine.VipCenterActivity;
import com.jalvelin.eelectreport.activity.test.TestHistoryActivity;
import com.jalvelin.eelectreport.base.BaseFragment;
import com.jalvelin.eelectreport.bean.UserInfoBean;
import com.jalvelin.eelectreport.mvp.presenter.mine.MinePresenterF;
import com.jalvelin.eelectreport.mvp.view.mine.IMineViewF;
import com.jalvelin.eelectreport.util.FileConstant;
import com.jalvelin.eelectreport.util.FileUtil;
import com.jalvelin.eelectreport.util.GraphicUtil;
import com.jalvelin.eelectreport.widget.IconTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import com.jalvelin.eelectreport.network.RetrofitClient;

public class MineFragment extends BaseFragment<IMineViewF, MinePresenterF> implements IMineViewF, View.OnClickListener {

    /**
     * Tile labels: the grid's item count comes from this array's length, and iconArray must have
     * an entry at each of its indices, or binding throws ArrayIndexOutOfBoundsException.
     */
    private String[] nameArray;
    /**
     * Drawable ids in tile order; index i pairs with nameArray[i] and with case i in
     * enterFunction.
     */
    private int[] iconArray;
    private CircleImageView imgUser;
    private IconTextView vSubjectHistory, vVolunteer, vTestHistory, vVipCenter, vOrderCenter;
    private ImageView imgSetting, imgVip;
    private RecyclerView recyclerView;
    private TextView tvName, tvDetail;

    /**
     * The Bundle passed in is empty, so every instance starts out the same way.
     */
    public static MineFragment newInstance() {
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        imgSetting = (ImageView) view.findViewById(R.id.mine_img_setting);
        recyclerView = (RecyclerView) view.findViewById(R.id.mine_recycler);
        tvName = (TextView) view.findViewById(R.id.mine_tv_name);
        vOrderCenter = (IconTextView) view.findViewById(R.id.mine_v_order_center);
        imgUser = (CircleImageView) view.findViewById(R.id.mine_img_user);
        vVipCenter = (IconTextView) view.findViewById(R.id.mine_v_vip_center);
        imgVip = (ImageView) view.findViewById(R.id.mine_img_vip);
        vTestHistory = (IconTextView) view.findViewById(R.id.mine_v_test_history);
        vVolunteer = (IconTextView) view.findViewById(R.id.mine_v_volunteer);
        vSubjectHistory = (IconTextView) view.findViewById(R.id.mine_v_subject_history);
        tvDetail = (TextView) view.findViewById(R.id.mine_tv_detail);

        // imgVip and tvDetail get no listener here, while imgUser and tvName do, so a logged-out
        // tap on either of them still leads to login.
        imgSetting.setOnClickListener(this);
        vOrderCenter.setOnClickListener(this);
        imgUser.setOnClickListener(this);
        vVipCenter.setOnClickListener(this);
        vTestHistory.setOnClickListener(this);
        vVolunteer.setOnClickListener(this);
        vSubjectHistory.setOnClickListener(this);
        tvName.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The icon list below holds six entries, matching cases 0 to 5 in enterFunction, so this
        // array must not hold more than six labels.
        nameArray = getResources().getStringArray(R.array.mine_function_array);
        iconArray = new int[]{R.drawable.ic_gift, R.drawable.ic_my_collection, R.drawable.ic_my_message, R.drawable.ic_question, R.drawable.ic_service, R.drawable.ic_my_feedback};

        // Four columns, so six tiles lay out as one full row of four and a second row of two.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // create function grid adapter
        recyclerView.setAdapter(new FunctionAdapter());
        // Nested scrolling is turned off so the grid does not take part in nested scroll handling
        // with a scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    protected void updateData() {
        // The presence of the private user-info file decides which header is shown; without the
        // file, the else branch shows the logged-out state.
        if (FileUtil.isPrivateFileExists(FileConstant.FILE_USER_INFO)) {
            try {
                Gson gson = new Gson();
                // Parses the whole file as JSON into UserInfoBean; a read failure goes to the
                // IOException catch, which only prints the stack trace and leaves the header
                // unchanged.
                UserInfoBean bean = gson.fromJson(FileUtil.readPrivateFile(FileConstant.FILE_USER_INFO), UserInfoBean.class);
                // If the file parses but has no user, nothing below runs and the header keeps
                // whatever it showed before.
                if (bean != null && bean.getUserinfo() != null) {
                    // The name is set again further down after an emptiness check, and that later
                    // call decides what finally shows.
                    tvName.setText(bean.getUserinfo().getName());
                    // Joins province, source and region with single spaces plus a trailing space,
                    // then appends the subject only when it is non-empty; for example A, B, C with
                    // subject D gives "A B C D", and without a subject gives "A B C ".
                    String detail = bean.getUserinfo().getProvinceName() + " " + bean.getUserinfo().getSourceName() + " " + bean.getUserinfo().getRegionName() + " ";
                    if (!TextUtils.isEmpty(bean.getUserinfo().getSubject()))
                        detail += bean.getUserinfo().getSubject();
                    tvDetail.setText(detail);

                    if (!TextUtils.isEmpty(bean.getUserinfo().getUPicture())) {
                        // load image
                        RequestBuilder<Drawable> errorDrawable = Glide.with(getContext()).load(R.drawable.ic_login);
                        // The stored picture value is appended directly after RetrofitClient.HOST
                        // to form the URL that is loaded.
                        Glide.with(getContext()).load(RetrofitClient.HOST + bean.getUserinfo().getUPicture()).error(errorDrawable)
                                .into(imgUser);
                    } else {
                        imgUser.setImageResource(R.drawable.ic_login);
                    }
                    // An empty name falls back to the mobile value, so the header shows the mobile
                    // value instead of an empty name.
                    if (TextUtils.isEmpty(bean.getUserinfo().getName()))
                        tvName.setText(bean.getUserinfo().getMobile());
                    else
                        tvName.setText(bean.getUserinfo().getName());
                    // Vip codes 1, 2 and 3 each choose their own badge; any other value, including
                    // 0, hides the badge.
                    if (bean.getUserinfo().getVip()==1) {
                        imgVip.setVisibility(View.VISIBLE);
                        imgVip.setImageResource(R.drawable.ic_report_vip);
                    } else if (bean.getUserinfo().getVip()==2) {
                        imgVip.setVisibility(View.VISIBLE);
                        imgVip.setImageResource(R.drawable.ic_subject_vip);
                    } else if (bean.getUserinfo().getVip()==3) {
                        imgVip.setVisibility(View.VISIBLE);
                        imgVip.setImageResource(R.drawable.ic_svip);
                    } else {
                        imgVip.setVisibility(View.GONE);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // Logged-out state: placeholder text, the logout avatar, no badge and an empty detail
            // line.
            tvName.setText(R.string.please_login);
            imgUser.setImageResource(R.drawable.ic_logout);
            imgVip.setVisibility(View.GONE);
            tvDetail.setText("");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume makes the header reflect whatever the user-info file holds
        // each time the user returns to this fragment.
        updateData();
    }

    @Override
    protected int setFragmentLayout() {
        return R.layout.fragment_mine;
    }

    @Override
    protected MinePresenterF createPresenter() {
        return new MinePresenterF();
    }

    @Override
    public void onErrorMessage(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        // The login check runs before the switch, so no registered view opens a screen while login
        // is needed.
        if (isNeedLogin()) {
            goToLogin();
            return;
        }
        // Views without a case, such as tvName, match nothing here and do nothing for a user who
        // is logged in.
        switch (v.getId()) {
            // For a logged-in user the avatar tap does nothing; it only matters for the login
            // redirect above.
            case R.id.mine_img_user:
                break;
            case R.id.mine_v_vip_center:
                startActivity(new Intent(getContext(), VipCenterActivity.class));
                break;
            case R.id.mine_v_volunteer:
                startActivity(new Intent(getContext(), MyVolunteerActivity.class));
                break;
            case R.id.mine_v_order_center:
                startActivity(new Intent(getContext(), OrderCenterActivity.class));
                break;
            case R.id.mine_v_subject_history:
                startActivity(new Intent(getContext(), SelectSubjectHistoryActivity.class));
                break;
            case R.id.mine_img_setting:
                startActivity(new Intent(getContext(), SettingActivity.class));
                break;
            case R.id.mine_v_test_history:
                startActivity(new Intent(getContext(), TestHistoryActivity.class));
                break;
        }
    }

    /**
     * Positions follow the nameArray and iconArray order; position 2 only shows a toast saying the
     * feature is coming soon, and a position with no case, such as -1, does nothing.
     */
    private void enterFunction(int position) {
        if (isNeedLogin()) {
            goToLogin();
            return;
        }
        switch (position) {
            case 0:
                startActivity(new Intent(getContext(), ShareActivity.class));
                break;
            case 1:
                startActivity(new Intent(getContext(), CollectActivity.class));
                break;
            case 2:
                Toast.makeText(getContext(), "此功能即将开放，敬请期待", Toast.LENGTH_SHORT).show();
                break;
            case 3:
                startActivity(new Intent(getContext(), QuestionListActivity.class));
                break;
            case 4:
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call, so no call permission is needed.
                Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                dialIntent.setData(Uri.parse("tel:" + "4000000000"));//跳转到拨号界面，同时传递电话号码
                startActivity(dialIntent);
                break;
            case 5:
                startActivity(new Intent(getContext(), FeedbackActivity.class));
                break;
        }
    }

    /**
     * An inner, non-static class, so it can read nameArray and iconArray and call enterFunction on
     * the fragment.
     */
    class FunctionAdapter extends RecyclerView.Adapter<FunctionAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each item view is a bare IconTextView that becomes the holder's itemView; all
            // styling is applied at bind time.
            IconTextView iconTextView = new IconTextView(getContext());
            return new ViewHolder(iconTextView);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Padding, shape, text and icon are all set on every bind, so a recycled view shows
            // the tile for its new position.
            holder.iconTextView.setPadding(0, 0, 0, GraphicUtil.dp2px(getContext(), 15));
            holder.iconTextView.setImageShape(IconTextView.SHAPE_SQUARE);
            holder.iconTextView.setText(nameArray[position]);
            holder.iconTextView.setImageResource(iconArray[position]);
            // Each bind replaces the old listener; it reads getAdapterPosition at click time, and
            // a detached holder yields -1 (NO_POSITION), which enterFunction ignores.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    enterFunction(holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            // nameArray is assigned in initData before the adapter is attached, so it is already
            // set when this is first called.
            return nameArray.length;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            IconTextView iconTextView;

            /**
             * The cast holds because onCreateViewHolder in this adapter always passes an
             * IconTextView.
             */
            ViewHolder(View itemView) {
                super(itemView);
                iconTextView = (IconTextView) itemView;
            }
        }
    }
}
