package com.by.yuquan.app.base;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.base.liftful.Lifeful;
import com.by.yuquan.base.view.SwipeRefreshLayoutHorizontal;

import butterknife.Unbinder;

/**
 * Base of the app's fragments. Subclasses inflate their own view into mView and bind it into
 * unbinder; the binding is released in onDestroyView.
 */
public class BaseFragment extends Fragment implements Lifeful {
    protected View mView;
    protected Unbinder unbinder;
    /** Views of the pull-to-refresh header made by createHeaderView. */
    protected ProgressBar progressBar;
    protected TextView refresh_textview;
    protected ImageView refresh_imageview;
    private String fragmentTag;

    public void setTitleName(String title) {
        View root = mView != null ? mView : getView();
        if (root == null) {
            return;
        }
        TextView titleView = root.findViewById(R.id.titleBar_title);
        if (titleView != null) {
            titleView.setText(title);
        }
        View back = root.findViewById(R.id.titlebar_back_icon);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            });
        }
    }

    public void setFragmentTag(String fragmentTag) {
        this.fragmentTag = fragmentTag;
    }

    public String getFragmentTag() {
        return fragmentTag;
    }

    /** Scrolls the fragment's content back to its top; subclasses with a list override it. */
    public void scroLlToTop() {
    }

    /** The pull-to-refresh header for parent: a progress bar, a prompt text and an arrow image. */
    public View createHeaderView(SwipeRefreshLayoutHorizontal parent) {
        View header = LayoutInflater.from(parent.getContext()).inflate(R.layout.refresh_header_layout, parent, false);
        progressBar = header.findViewById(R.id.progressBar);
        refresh_textview = header.findViewById(R.id.refresh_textview);
        refresh_imageview = header.findViewById(R.id.refresh_imageview);
        refresh_textview.setText("下拉刷新");
        progressBar.setVisibility(View.GONE);
        return header;
    }

    @Override
    public boolean isAlive() {
        return isAdded() && getActivity() != null && !getActivity().isFinishing();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
