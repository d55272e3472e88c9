/*
 * Search screen with a text field and two tag clouds. One holds hot keywords loaded from
 * SearchManager. The other holds local search history, kept in SharedPreferences as one
 * '*'-separated string. The search button, an editor action and a tag tap all follow the same
 * path: the term goes into the field, saveSearchHistory stores it, Activity4ProductResult opens
 * with it, and the screen finishes. onCreate must run init first, because the adapters it creates
 * wrap mHotDatas and mHistoryDatas by reference, and initHotData and initSearchHistory then fill
 * those lists in place. A text watcher strips '*' from input so no entry can break the stored
 * format.
 */
package com.valvovel.bonus.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovel.bonus.R;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.bean.Bean4ModuleConfigDetail;
import com.valvovel.bonus.bean.params.Params4SearchHot;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.manage.SearchManager;
import com.valvovel.bonus.response.Res4SearchHot;
import com.valvovel.bonus.utils.LogF;
import com.valvovel.bonus.utils.MyMobclickAgent;
import com.valvovel.bonus.views.ClearEditText;
import com.valvovel.bonus.views.LoadViewHelper;
import com.valvovel.bonus.views.flowlayout.FlowLayout;
import com.valvovel.bonus.views.flowlayout.TagAdapter;
import com.valvovel.bonus.views.flowlayout.TagFlowLayout;
import com.valvovel.bonus.views.news.Dialog4ConfirmNew;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

/**
 * @Description: 搜索页面
 */
public class Activity4Search extends BaseActivity implements View.OnClickListener
{
    /**
     * Intent extra key for text to prefill the search field with.
     */
    private static String             PREV_CONTENT                  = "prev_content";
    private ImageButton               imgbutton_back;
    private TextView                  mSearch, tv_empty, tv_hot_title;
    private TagFlowLayout             tfl_hot, tfl_history;
    private ClearEditText             et_search;
    private TagAdapter                mHotAdapter;
    private TagAdapter                mHistoryAdapter;
    private LoadViewHelper            helper;
    private SearchManager             mManager;
    private LinearLayout              ll_hot_all, ll_history_all;
    private View                      divider;
    private RelativeLayout            rl_history;
    private ImageView                 mClean;
    /**
     * Replaced by the server list in the hot-search callback and trimmed there before it is copied
     * into mHotDatas.
     */
    List<Bean4ModuleConfigDetail>     tmpList                       = new ArrayList<>();
    /**
     * Backing list of mHotAdapter. Change it in place and call notifyDataChanged; assigning a new
     * list would leave the adapter on the old one.
     */
    private List<Bean4ModuleConfigDetail> mHotDatas   = new ArrayList<>();      // 热门搜索集合
    /**
     * Backing list of mHistoryAdapter, newest entry first, filled once from preferences in
     * initSearchHistory.
     */
    private List<String>              mHistoryDatas                 = new ArrayList<>(); // 搜索历史
    private LayoutInflater            mInflater;
    private String                    prev_content;
    private String                    text;
    /**
     * Used both as the preferences file name and as the key of the history string inside it.
     */
    public static final String        SEARCH_HISTORY                = "search_history"; // 用于存储搜索框中的历史记录

    public static void getInstance(Context mContext, String prev_content)
    {
        Intent intent = new Intent(mContext, Activity4Search.class);
        intent.putExtra(PREV_CONTENT, prev_content);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_search);
        actionbarView.setVisibility(View.GONE);

        init();
        initHotData();
        initSearchHistory();
    }

    private void init()
    {
        tv_empty = (TextView) findViewById(R.id.search_tv_empty);
        ll_history_all = (LinearLayout) findViewById(R.id.search_ll_history_title);
        ll_hot_all = (LinearLayout) findViewById(R.id.search_ll_hot_title);
        tv_hot_title = (TextView) findViewById(R.id.search_tv_hot_title);
        divider = findViewById(R.id.search_divider);
        rl_history = (RelativeLayout) findViewById(R.id.search_rl_history);

        mManager = ManagerFactory.getInstance().getManager(SearchManager.class);
        mClean = (ImageView) findViewById(R.id.search_tv_clean);
        imgbutton_back = (ImageButton) findViewById(R.id.search_iv_left_back);
        mSearch = (TextView) findViewById(R.id.search_tv);
        et_search = (ClearEditText) findViewById(R.id.search_et);
        tfl_hot = (TagFlowLayout) findViewById(R.id.search_flowlayout_hot);
        tfl_history = (TagFlowLayout) findViewById(R.id.search_flowlayout_history);
        // Wraps the whole page so an error view with a retry action can replace it; restore()
        // brings the content back.
        helper = new LoadViewHelper(findViewById(R.id.search_ll_all));
        
        mInflater = LayoutInflater.from(mContext);
        mSearch.setOnClickListener(this);
        imgbutton_back.setOnClickListener(this);
        mClean.setOnClickListener(this);
        
        showSoftInputFromWindow(Activity4Search.this, et_search);
        
        // Text passed through getInstance is placed in the field with the cursor at its end.
        prev_content = getIntent().getStringExtra(PREV_CONTENT);
        if (!TextUtils.isEmpty(prev_content))
        {
            et_search.setText(prev_content);
            et_search.setSelection(et_search.getText().length());
        }
        
        mHotAdapter = new TagAdapter<Bean4ModuleConfigDetail>(mHotDatas)
        {
            @Override
            public View getView(FlowLayout parent, int position, Bean4ModuleConfigDetail t)
            {
                TextView view = (TextView) mInflater.inflate(R.layout.flowlayout_item, tfl_hot, false);
                // Hot tags show relaImgkey as the keyword text.
                view.setText(t.relaImgkey);
                return view;
            }

       };
       
       mHistoryAdapter = new TagAdapter<String>(mHistoryDatas)
       {
            @Override
            public View getView(FlowLayout parent, int position, String t)
            {
               TextView view = (TextView) mInflater.inflate(R.layout.flowlayout_item, tfl_history, false);
               view.setText(t);
                return view;
            }
        };
                    
                    tfl_hot.setAdapter(mHotAdapter);
                    tfl_history.setAdapter(mHistoryAdapter);
                    
                    tfl_hot.setOnTagClickListener(new TagFlowLayout.OnTagClickListener()
                    {
                        @Override
                        public boolean onTagClick(View view, int position, FlowLayout parent)
                        {
                            Activity4ProductResult.getInstance(Activity4Search.this,1, mHotDatas.get(position).relaImgkey, 0, false);
                            // The field is set before saveSearchHistory, which reads the term from
                            // the field rather than from the tag.
                            et_search.setText(mHotDatas.get(position).relaImgkey);
                            et_search.setSelection(et_search.getText().length());
                            saveSearchHistory();
                            finish();
                            return false;
                        }
                    });
                    
                    tfl_history.setOnTagClickListener(new TagFlowLayout.OnTagClickListener()
                    {
                        @Override
                        public boolean onTagClick(View view, int position, FlowLayout parent)
                        {
                            // Same flow as a hot tag: search, put the term in the field, move it
                            // to the front of history, and close.
                            Activity4ProductResult.getInstance(Activity4Search.this,1, mHistoryDatas.get(position), 0, false);
                            et_search.setText(mHistoryDatas.get(position) );
                            et_search.setSelection(et_search.getText().length());
                            saveSearchHistory();
                            finish();
                            return false;
                        }
                    });
                    
                    // Any editor action, including Enter, triggers a search. The key up of Enter
                    // is consumed without searching again.
                    et_search.setOnEditorActionListener(new TextView.OnEditorActionListener()
                    {
                        @Override
                        public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
                        {
                            // A soft-keyboard action such as Search arrives with a null event, so
                            // it reaches onSearch. A hardware Enter arrives as down and up, and
                            // only the down searches.
                            if (event != null && event.getAction() == KeyEvent.ACTION_UP)
                            {
                                return true;
                            }
                            onSearch();
                            return true;
                        }
                    });
                    et_search.addTextChangedListener(new TextWatcher()
                    {
                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count)
                        {
                            // Removes every '*' because it is the history separator. For example
                            // "ab*c" splits into "ab","c" and becomes "abc". The new setText fires
                            // this watcher again, but the text has no '*' left, so it does not
                            // loop. Text before start had no '*' already, so start is still inside
                            // the new text and the cursor lands where the '*' was.
                            if(s.toString().contains("*")){
                                String [] tstr=s.toString().split("\\*");
                                String str="";
                                for (int i = 0; i < tstr.length; i++) {
                                    str+=tstr[i];
                                }
                                et_search.setText(str);
                                et_search.setSelection(start);
                            }
                            
                        }
                        
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after)
                        {
                            
                        }
                        
                        @Override
                        public void afterTextChanged(Editable s)
                        {
                            
                        }
                    });
                                }
                                
        private void initHotData()
        {
            // Requests the first page of up to 20 hot entries for module "6".
            Params4SearchHot params = new Params4SearchHot();
            params.moduleId  = "6";
            params.perCount = 20;
            params.curPage  = 1;
            
            mManager.getSearchHot2(params, new BaseActiDatasListener<Res4SearchHot>()
            {
                @Override
                public void onError(Call call, Exception e)
                {
                    LogF.d("aaa", e.getMessage());
                    // On a network error the page is replaced by an error view whose tap retries
                    // the same request.
                    helper.showError(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            initHotData();
                        }
                    });
                }
                
                @Override
                public void onSucces(Res4SearchHot obj)
                {
                    LogF.d("aaa", obj.ModuleConfigDetailList.size()+"");
                    // Code 200 fills the tags, code 501 changes nothing, and any other code shows
                    // the retry view.
                    if (obj.code == 200)
                    {
                        ll_hot_all.setVisibility(View.VISIBLE);
                        helper.restore();
                        mHotDatas.clear();
                        tmpList = obj.ModuleConfigDetailList;
                        // An entry with relaSort "1" becomes the field hint and is removed from
                        // the tag list. i-- makes up for the shift after a removal. For example
                        // [A(sort 1), B(sort 2)]: at i=0 A is removed and i drops back, so the
                        // next pass checks B at index 0. If several entries have sort "1", the
                        // last one sets the hint.
                        for(int i=0;i<tmpList.size();i++){
                            Bean4ModuleConfigDetail m = tmpList.get(i);
                            if(m.relaSort.equals("1")){
                                et_search.setHint(m.relaImgkey);
                                tmpList.remove(m);
                                i--;
                            }
                        }
                        mHotDatas.addAll(tmpList);
                        mHotAdapter.notifyDataChanged();
                    }
                    else if (obj.code == 501)
                    {}
                    else
                    {
                        helper.showError(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                initHotData();
                            }
                        });
                    }
                    
                }
            });
        }
        
        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.search_iv_left_back:
                    finish();
                    break;
                case R.id.search_tv: // 搜索
                    onSearch();;
                    break;
                case R.id.search_tv_clean:
                    cleanSearchHistory();
                    break;
                
                default:
                    break;
            }
            
        }
        
        private void onSearch()
        {
            // Only trimmed text counts; a field with only spaces gets the toast and stays open.
            String keyword = et_search.getText().toString().trim();
            String mHint = et_search.getHint().toString().trim();
            // Logs the search as an analytics event whether or not a keyword was entered.
            MyMobclickAgent.onEventU(this, "04001002");
            if(!TextUtils.isEmpty(keyword)){
                saveSearchHistory();
                Activity4ProductResult.getInstance(Activity4Search.this, 1, keyword, 0, false);
                finish();
            }else{
                showToast("请输入要搜索的商品");
                return;
            }
            
        }

        /**
         * Moves the current term to the front of the stored history, with no duplicates and at
         * most 20 entries. The term is the trimmed field text, or the trimmed hint if the field is
         * empty. Nothing is saved if both are empty.
         */
        private void saveSearchHistory()
        {
            // 初始化SharePreferences对象,获得SharedPreferences对象
            text = et_search.getText().toString().trim();
            
            if(text.length() < 1){
                if(et_search.getHint().toString().trim().length() < 1){
                    return;
                }else{
                    text = et_search.getHint().toString().trim();
                }
            }
            SharedPreferences sp = getSharedPreferences(SEARCH_HISTORY, Context.MODE_PRIVATE);
            // String.split drops trailing empty strings, so "a*b*" gives ["a","b"]. An empty
            // stored value gives [""], so the list is never empty. On a first save, [""] becomes
            // [term,""] and is written as "term**". That extra separator disappears on the next
            // split.
            final String[]splitStr = sp.getString(SEARCH_HISTORY, "").split("\\*");
            final List<String>hs= new ArrayList<>(Arrays.asList(splitStr));
            /**
             * 判断本地文件中是否存在此数据，有就删除，并添加到0号 集合中0号位是最新的记录，位置越大，记录越久，删除后需要进行判空
             */
             if(hs.size() > 0)
             {
                // An existing equal entry is removed first so the term moves to the front instead
                // of being listed twice. For example [b,a] after searching "a" becomes [a,b].
                for (int i = 0; i < hs.size();i++)
                {
                    if(text.equals(hs.get(i)))
                    {
                        hs.remove(i);
                        break;
                    }
                }
                hs.add(0, text);
                // After the insert at index 0 the list can hold at most 21 entries, so removing
                // index 20 drops only the oldest one.
                if (hs.size() > 20)
                {
                    hs.remove(20);
                }
            }
        
            if(hs.size() > 0 )
            {
                // 存储整理好的历史记录
                StringBuilder changeList = new StringBuilder();
                for (int i = 0; i < hs.size(); i++)
                {
                    // Every entry is followed by '*', e.g. [a,b] is stored as "a*b*".
                    changeList.append(hs.get(i)+"*");
                }
                // commit() writes to disk synchronously before the screen finishes.
                sp.edit().putString(SEARCH_HISTORY, changeList.toString()).commit();
            }else{
                sp.edit().putString(SEARCH_HISTORY,text+"*").commit();
            }
        }
        
        /**
         * 从本地文件中获取历史记录，显示数据
         */
        public void initSearchHistory()
        {
            // Reads the same file and key that saveSearchHistory writes.
            SharedPreferences sp = mContext.getSharedPreferences(SEARCH_HISTORY, Context.MODE_PRIVATE);
            final String[]splitStr = sp.getString(SEARCH_HISTORY, "").split("\\*");
            LogF.d("aaa", splitStr.length+" "+splitStr[0]);
            // No history is stored when the value is empty and split gives a single empty element;
            // the empty label stays visible and the clean button stays hidden.
            if(splitStr.length==1&&TextUtils.isEmpty(splitStr[0])){
                
            }else{
                // With history present, the empty label is hidden and the clean icon shown.
                // Entries are appended in stored order, which is newest first.
                tv_empty.setVisibility(View.GONE);
                mClean.setVisibility(View.VISIBLE);
                for (int i = 0; i < splitStr.length; i++)
                {
                    mHistoryDatas.add(splitStr[i]);
                }
                mHistoryAdapter.notifyDataChanged();
            }
        }
        /**
         * 清除历史记录
         */
        public void cleanSearchHistory()
        {
            // History is deleted only when the confirm button of this dialog is pressed;
            // cancelling leaves it as it is.
            Dialog4ConfirmNew.Builder mBuilder = new Dialog4ConfirmNew.Builder(this);
            mBuilder
            .setTitle("是否要删除全部搜索历史记录")
            .setStr_cancel("取消")
            .setSureButton("删除", new View.OnClickListener()
            {
                 @Override
                 public void onClick(View v)
                 {
                     // clear() empties the whole preferences file,
                     // which holds only the history key.
                     SharedPreferences sp = mContext.getSharedPreferences(SEARCH_HISTORY, Context.MODE_PRIVATE);
                     sp.edit().clear().commit();
                     // The list is cleared in place and the adapter notified so the tag cloud
                     // empties at once, and the empty state comes back.
                     mHistoryDatas.clear();
                     mHistoryAdapter.notifyDataChanged();
                     tv_empty.setVisibility(View.VISIBLE);
                     mClean.setVisibility(View.GONE);
                 }
            });
            
            Dialog4ConfirmNew mDialog = mBuilder.create();
            mDialog.show();
        }
        
        /**
         * Focuses the field and sets the window to keep the soft keyboard visible when the screen
         * opens.
         */
        public static void showSoftInputFromWindow(Activity activity, EditText editText) {
               editText.setFocusable(true);
               editText.setFocusableInTouchMode(true);
               editText.requestFocus();
               activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
}
