/*
 * Shows the sort bar for fan search and turns taps on it into numeric (pid, code) pairs passed to
 * one listener. Two options, the combined filter and the user level, open AutoPopupCheckboxView
 * dropdowns built by setSortAll and setSortLevels. The other two, search_result_zongzhuan_layout
 * and search_result_ddsl_layout, toggle between two directions using the layout's view tag as
 * state, highlighting their own arrows while graying the other's. The setters need the fragment
 * attached and its views bound, because they read the activity's window metrics and their dismiss
 * listeners touch bound arrow images; until a setter has run, taps on its option do nothing.
 */
package com.by.yuquan.app.myselft.fans.v3;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.home.search.AutoPopupCheckboxView;
import com.by.yuquan.app.home.search.SortModel;
import com.by.yuquan.base.ColorUtil;

import java.util.LinkedList;

/**
 * 搜索粉丝时的 排序选择页fragment
 */
public class SearchFansViewFragment extends BaseFragment {
    @BindView(R.id.search_result_zh_img)
    ImageView search_result_zh_img;
    @BindView(R.id.yongjin_1)
    ImageView yongjin_1;
    @BindView(R.id.yongjin_2)
    ImageView yongjin_2;
    @BindView(R.id.xiaoliang_1)
    ImageView xiaoliang_1;
    @BindView(R.id.xiaoliang_2)
    ImageView xiaoliang_2;
    @BindView(R.id.yhdj_1)
    ImageView yhdj_1;
    @BindView(R.id.search_result_zh_text)
    TextView search_result_zh_text;
    @BindView(R.id.search_result_yjbl_txt)
    TextView search_result_yjbl_txt;
    @BindView(R.id.search_result_ddsl_txt)
    TextView search_result_ddsl_txt;
    @BindView(R.id.search_result_yhdj_txt)
    TextView search_result_yhdj_txt;
    @BindView(R.id.search_result_zh_layout)
    LinearLayout search_result_zh_layout;//综合
    @BindView(R.id.sort_layout)
    LinearLayout sort_layout;
    @BindView(R.id.search_result_zongzhuan_layout)
    LinearLayout search_result_zongzhuan_layout;//总转粉
    @BindView(R.id.search_result_ddsl_layout)
    LinearLayout search_result_ddsl_layout;//订单数量
    @BindView(R.id.search_result_yhdj_layout)
    LinearLayout search_result_yhdj_layout;//用户等级

    /**
     * Both lists start empty and are replaced wholesale by the setters, which pass them straight
     * to the popups; the fragment never reads them itself.
     */
    LinkedList<SortModel> sortAll=new LinkedList<>();//综合筛选中的 全部
    LinkedList<SortModel> sortLevels=new LinkedList<>();//综合筛选中的 用户等级
    /**
     * Null until the matching setter runs; onSortClick checks for null, so a tap before then is
     * ignored.
     */
    private AutoPopupCheckboxView zonghe_MiddlePopup,dengji_MiddlePopup;
    private OnsortClickLister onsortClickLister;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout params are not resolved against
        // container. ButterKnife.bind then fills the @BindView fields, and the returned Unbinder
        // is stored in unbinder.
        mView = LayoutInflater.from(getContext()).inflate(R.layout.searchfansviewfragment_layout,null);
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
    }

    public void setSortAll(LinkedList<SortModel> sorts){
            // Every call builds a new popup and replaces the previous one, sizing it to the full
            // display width and height read from the activity's default display; getActivity()
            // must be non-null here.
            this.sortAll=sorts;
            // 初始化中间的 综合选项的popupwindow  Initialization of the middle popupwindow
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            zonghe_MiddlePopup=new AutoPopupCheckboxView(getContext(),dm.widthPixels,dm.heightPixels,sortAll);
            // Any dismissal, including the one after a pick, turns the combined option's arrow
            // back from the down orange image set in onSortClick to up orange.
            zonghe_MiddlePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    search_result_zh_img.setBackgroundResource(R.mipmap.searchresultctrl_uporange);
                }
            });
            zonghe_MiddlePopup.setClickListener(new AutoPopupCheckboxView.OnpopupWindowClick() {
                @Override
                public void click(int i) {
                    // pid 1 identifies the combined popup, and i is the index of the picked entry
                    // within sortAll. The callback fires before the popup is dismissed, the
                    // reverse of the level popup below.
                    if(onsortClickLister!=null){
                        //i: 在集合中的index
                        onsortClickLister.onclick(1,i);
                    }
                    zonghe_MiddlePopup.dismiss();
                }
            });


    }
    public void setSortLevels(LinkedList<SortModel> sorts){
            this.sortLevels=sorts;
            // 初始化 用户等级选项的popupwindow
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            dengji_MiddlePopup=new AutoPopupCheckboxView(getContext(),dm.widthPixels,dm.heightPixels,sortLevels);
            dengji_MiddlePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    yhdj_1.setBackgroundResource(R.mipmap.searchresultctrl_uporange);
                }
            });
            dengji_MiddlePopup.setClickListener(new AutoPopupCheckboxView.OnpopupWindowClick() {
                @Override
                public void click(int i) {
                    // Here the popup is dismissed first, so the dismiss listener resets yhdj_1
                    // before the listener sees pid 4 with the index into sortLevels.
                    dengji_MiddlePopup.dismiss();
                    if(onsortClickLister!=null){
                        onsortClickLister.onclick(4,i);
                    }
                }
            });
    }


    @OnClick({ R.id.search_result_zh_layout, R.id.search_result_zongzhuan_layout, R.id.search_result_ddsl_layout, R.id.search_result_yhdj_layout })
    public void onSortClick(View v){
        switch (v.getId()){
            case R.id.search_result_zh_layout:
                if(zonghe_MiddlePopup!=null){
                    if(!zonghe_MiddlePopup.isShowing()){
                        // The popup shows only when it is not already up and its isSwitch()
                        // reports true; otherwise the tap is ignored. The arrow switches to down
                        // orange just before the popup is shown, anchored to sort_layout.
                        if(zonghe_MiddlePopup.isSwitch()){
                            search_result_zh_img.setBackgroundResource(R.mipmap.searchresultctrl_downorange);
                            zonghe_MiddlePopup.show(sort_layout);

                        }

                    }
                }
                break;
            case R.id.search_result_ddsl_layout://按照订单数量排序

                // The tag starts out unset unless the layout sets one, so "1".equals fails and the
                // first tap takes the else branch: the tag becomes "1", the down arrow turns
                // orange and code 3 is sent. A second tap sets the tag to "0", turns the up arrow
                // orange and sends code 4, and further taps keep alternating.
                if("1".equals(search_result_ddsl_layout.getTag())){
                    //显示tag为1，按下去变为tag为0

                    search_result_ddsl_layout.setTag("0");
                    xiaoliang_1.setBackgroundResource(R.mipmap.searchresultctrl_uporange);
                    xiaoliang_2.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
                    if(onsortClickLister!=null){
                        onsortClickLister.onclick(3,4);
                    }

                }else{
                    search_result_ddsl_layout.setTag("1");
                    xiaoliang_1.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
                    xiaoliang_2.setBackgroundResource(R.mipmap.searchresultctrl_downorange);
                    if(onsortClickLister!=null){
                        onsortClickLister.onclick(3,3);
                    }

                }
                // Switching to order count grays both arrows of the other toggle and swaps the two
                // text colors. It leaves that toggle's tag untouched, so coming back to it
                // continues from its last direction.
                yongjin_1.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
                yongjin_2.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
                search_result_yjbl_txt.setTextColor(ColorUtil.formtColor("#FF666666"));
                search_result_ddsl_txt.setTextColor(ColorUtil.formtColor("#D92121"));

                break;
            case R.id.search_result_zongzhuan_layout://总转粉
                // This is the same toggle as above with different codes. The first tap (no tag)
                // gives tag "1", a down orange arrow and code 1; the next gives tag "0", an up
                // orange arrow and code 2.
                if("1".equals(search_result_zongzhuan_layout.getTag())){
                    //显示tag为1，按下去变为tag为0
                    search_result_zongzhuan_layout.setTag("0");
                    yongjin_1.setBackgroundResource(R.mipmap.searchresultctrl_uporange);
                    yongjin_2.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
                    if(onsortClickLister!=null){
                        onsortClickLister.onclick(2,2);
                    }

                }else{
                    yongjin_1.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
                    yongjin_2.setBackgroundResource(R.mipmap.searchresultctrl_downorange);
                    search_result_zongzhuan_layout.setTag("1");
                    if(onsortClickLister!=null){
                        onsortClickLister.onclick(2,1);
                    }

                }
                search_result_yjbl_txt.setTextColor(ColorUtil.formtColor("#D92121"));
                search_result_ddsl_txt.setTextColor(ColorUtil.formtColor("#FF666666"));
                xiaoliang_1.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
                xiaoliang_2.setBackgroundResource(R.mipmap.searchresultctrl_downgray);

                break;

            case R.id.search_result_yhdj_layout://用户等级
                if(dengji_MiddlePopup!=null){
                    if(!dengji_MiddlePopup.isShowing()){
                        if(dengji_MiddlePopup.isSwitch()){
                            // The level text takes the active color here, and the dismiss listener
                            // later restores only the arrow, so the text stays highlighted after
                            // the popup closes.
                            search_result_yhdj_txt.setTextColor(ColorUtil.formtColor("#D92121"));
                            yhdj_1.setBackgroundResource(R.mipmap.searchresultctrl_downorange);
                            dengji_MiddlePopup.show(sort_layout);

                        }

                    }
                }
                break;
        }
    }


    /**
     * pid names which sort control fired, and code carries either a popup index or a fixed
     * direction code, as listed on onSortClick.
     */
    public interface OnsortClickLister{
        void  onclick(int pid, int code);
    }

    /**
     * May be null; every call site checks before use, so events fired with no listener are
     * dropped.
     */
    public void setOnsortClickLister(OnsortClickLister onsortClickLister) {
        this.onsortClickLister = onsortClickLister;
    }
}
