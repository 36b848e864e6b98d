package com.by.yuquan.app.myselft.profit.v4;

import com.by.yuquan.app.myselft.profit.v3.ProfitMainActivity;

/** 我的收益 under the profit card's name: the same profit screen (ButterKnife binds it as ProfitMainActivity). */
public class MyProfitV4Activity extends ProfitMainActivity {
}
