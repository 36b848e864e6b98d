package com.by.yuquan.app.base;

import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.dialog.IntelligentSearchDialog1;
import com.by.yuquan.base.liftful.Lifeful;

import butterknife.Unbinder;

/**
 * Base of the app's screens: the title bar (titleBar_title, back on titlebar_back_icon), the
 * ButterKnife binding released in onDestroy, and the fragment switch of tab screens.
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener, Lifeful {
    public IntelligentSearchDialog1 intelligentSearchDialog;

    protected Unbinder unbinder;
    private BaseFragment currentFragment;

    @Override
    public void onClick(View v) {
    }

    public void setTitleName(String title) {
        TextView titleView = findViewById(R.id.titleBar_title);
        if (titleView != null) {
            titleView.setText(title);
        }
        View back = findViewById(R.id.titlebar_back_icon);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    public boolean isAlive() {
        return !isFinishing() && !isDestroyed();
    }

    /**
     * Hides the fragment shown before and shows target in containerId (adding it the first time).
     * The caller commits the returned transaction.
     */
    public FragmentTransaction switchFragment(int containerId, BaseFragment target) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null && currentFragment != target) {
            transaction.hide(currentFragment);
        }
        if (target != null) {
            if (target.isAdded()) {
                transaction.show(target);
            } else {
                transaction.add(containerId, target, target.getFragmentTag());
            }
        }
        currentFragment = target;
        return transaction;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
