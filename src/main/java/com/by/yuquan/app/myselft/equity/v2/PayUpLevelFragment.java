/*
 * Hosts three child fragments, ConditionUplevelFragment, GiftHorizontalListFragment and
 * PayHorizontalListFragment, which initView finds by id in the child fragment manager.
 * setDefaultData pushes titles, logos and countdown settings to them. refreshView loads upgrade
 * info from the cache and then from EquityCenterService. Both results are posted to the handler as
 * what = 1 messages, and the handler splits the data into its "tiaojian", "fufei" and "libao"
 * lists and hands each to a child. The handler must exist before refreshView is called, which is
 * why onViewCreated creates it first.
 */
package com.by.yuquan.app.myselft.equity.v2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.utils.CacheUtils;
import com.by.yuquan.app.service.EquityCenterService;
import com.by.yuquan.base.JsonUtils;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 权益升级中心 容器
 */
public class PayUpLevelFragment extends BaseFragment {
     private ConditionUplevelFragment conditionUplevelFragment;
     private GiftHorizontalListFragment giftHorizontalListFragment;
     private PayHorizontalListFragment payHorizontalListFragment;

     @Nullable
     @Override
     public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
          mView = inflater.inflate(R.layout.payuplevelfragment_layout,null);
          unbinder = ButterKnife.bind(this, mView);
          return mView;
     }



     @Override
     public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
          super.onViewCreated(view, savedInstanceState);
          // The handler is created before the children are looked up; a refreshView call before
          // this point would find handler null.
          initHandler();
          initView();
     }



     private Handler handler;

     private void initHandler(){
          // Created on the thread running onViewCreated, the main thread, so the children are
          // updated there even if the service callback arrives on another thread.
          handler  = new Handler(new Handler.Callback(){

               @Override
               public boolean handleMessage(@NonNull Message message) {
                    if(message.what==1){
                         ArrayList tiaojian = new ArrayList();
                         ArrayList fufei = new ArrayList();
                         ArrayList libao = new ArrayList();
                         HashMap data = (HashMap) message.obj;
                         if(data!=null) {
                              // A missing key sets the variable to null, since get returns null
                              // without throwing. Only a value that is not an ArrayList keeps the
                              // empty list, through the caught ClassCastException.
                              try {
                                   tiaojian = (ArrayList) data.get("tiaojian");
                              } catch (Exception ignored) {

                              }
                              try {
                                   fufei = (ArrayList) data.get("fufei");
                              } catch (Exception ignored) {

                              }
                              try {
                                   libao = (ArrayList) data.get("libao");
                              } catch (Exception ignored) {

                              }
                         }

                         // "fufei" goes to both ConditionUplevelFragment.jumpOne and the pay
                         // fragment. A null list hides the pay section through its updateView.
                         if(conditionUplevelFragment!=null){
                              conditionUplevelFragment.jumpOne(fufei);
                              conditionUplevelFragment.updateView(tiaojian);
                         }
                         if(giftHorizontalListFragment!=null){
                              giftHorizontalListFragment.updateView(libao);
                         }
                         if(payHorizontalListFragment!=null){
                              payHorizontalListFragment.updateView(fufei);
                         }
                    }
                    // Returning false lets Handler.handleMessage run as well; this Handler does
                    // not override it, so nothing more happens.
                    return false;
               }
          });
     }

     HashMap defaultdata = null;
     /**
      * Each value goes through String.valueOf, so a missing key becomes the text "null".
      * surplus_timestamp must hold a whole number, because Long.parseLong throws
      * NumberFormatException on anything else, including "null". Children not yet found are
      * skipped, so a call before onViewCreated only stores the field.
      */
     public void setDefaultData(HashMap defaultdata){
          this.defaultdata = defaultdata;
          if(defaultdata!=null){
               String is_show_time = String.valueOf(defaultdata.get("is_show_time"));
               String surplus_timestamp =  String.valueOf(defaultdata.get("surplus_timestamp"));
               String surplus_img = String.valueOf(defaultdata.get("surplus_img"));
               String surplus_title =  String.valueOf(defaultdata.get("surplus_title"));
               String conditionTitle =  String.valueOf(defaultdata.get("tjtitle"));
               String lblogo =  String.valueOf(defaultdata.get("lblogo"));
               String paylogo =  String.valueOf(defaultdata.get("fflogo"));
               String growthtitle =  String.valueOf(defaultdata.get("growthtitle"));
               String levelUpTips =  String.valueOf(defaultdata.get("levelUpTips"));
               if(conditionUplevelFragment!=null){
                    conditionUplevelFragment.setViewTitle(conditionTitle);
                    conditionUplevelFragment.setLevelUpTips(levelUpTips);
               }
               if(giftHorizontalListFragment!=null){
                    giftHorizontalListFragment.setTopImage(lblogo);
               }
               if(payHorizontalListFragment!=null){
                    // The logo is loaded first, and setTimer then decides whether the logo or the
                    // countdown is visible.
                    payHorizontalListFragment.setTopImage(paylogo);
                    payHorizontalListFragment.setTimer(is_show_time,surplus_img,Long.parseLong(surplus_timestamp),surplus_title);
               }
          }
     }



     private void initView(){
          conditionUplevelFragment = (ConditionUplevelFragment)getChildFragmentManager().findFragmentById(R.id.conditionuplevelfragment);
          giftHorizontalListFragment = (GiftHorizontalListFragment)getChildFragmentManager().findFragmentById(R.id.gifthorizontallistfragment);
          payHorizontalListFragment = (PayHorizontalListFragment)getChildFragmentManager().findFragmentById(R.id.payhorizontallistfragment);
     }

     private void initData(){
          // The cached copy is shown first, so the screen fills without waiting for the network. A
          // successful response then replaces both the cache and the display. A failure, or cached
          // text that does not parse, leaves the display unchanged.
          String cache = CacheUtils.getInstance().getData(getContext(),"getequityupgradeinfo");
          if(!TextUtils.isEmpty(cache)){
               try {
                    HashMap   cachedData  = (HashMap) JsonUtils.stringToJsonObject(cache);
                    if(cachedData!=null){
                         Message message = new Message();
                         message.what = 1;
                         message.obj = cachedData;
                         handler.sendMessage(message);
                    }
               }catch (Exception ignored){

               }
          }
          EquityCenterService.getInstance(getContext()).getEquityUpgradeInfo(new OnLoadListener<HashMap>() {
               @Override
               public void success(HashMap object) {
                    if(object!=null){
                         // Only the "data" part of the response is cached, which is the same shape
                         // the handler expects in message.obj.
                         CacheUtils.getInstance().setData(getContext(),"getequityupgradeinfo",object.get("data"));
                         Message message = new Message();
                         message.what = 1;
                         message.obj = object.get("data");
                         handler.sendMessage(message);
                    }
               }

               @Override
               public void fail(HashMap error) {

               }
          });
     }

     public void refreshView(){
          initData();
     }


}
