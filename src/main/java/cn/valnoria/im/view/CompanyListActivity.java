/*
 * Lists the enterprises of one city and opens PaikouInfoActivity for the one the user picks.
 * onCreate wires the views and registers on EventBus, then init requests the company list for the
 * cityCode extra. The reply fills both the list view and the search field's dropdown. A company
 * can be chosen by tapping a row, by picking a dropdown suggestion, or by typing its exact name
 * and pressing the search button. Each path stores the company's code in the static companyCode
 * and its name in the shared intent, then starts the detail screen.
 */
package cn.valnoria.im.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.valnoria.im.R;
import cn.valnoria.im.common.ModuleHttpApi;
import cn.valnoria.im.data.CompanyListModel;
import cn.valnoria.im.view.adapter.CompanyListAdapter;
import cn.valnoria.im.view.adapter.SearchPupItenAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import lds.cn.chatcore.common.GsonImplHelp;
import lds.cn.chatcore.common.LoadingDialog;
import lds.cn.chatcore.common.LogHelper;
import lds.cn.chatcore.common.ToolsHelper;
import lds.cn.chatcore.data.HttpResult;
import lds.cn.chatcore.event.HttpRequestErrorEvent;
import lds.cn.chatcore.event.HttpRequestEvent;
import lds.cn.chatcore.view.ListView.MyListView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CompanyListActivity extends BaseFragmentActivity {
    /**
     * Static, so it outlives this instance; each selection path overwrites it just before starting
     * the detail screen.
     */
    public static String companyCode = "";
    @ViewInject(R.id.mylistview)
    MyListView myListView;
    @ViewInject(R.id.atv_search)
    AutoCompleteTextView atv_search;
    @ViewInject(R.id.clear_search)
    ImageButton clear_search;
    @ViewInject(R.id.clear_content)
    ImageButton clear_content;
    @ViewInject(R.id.text_view_no_data)
    TextView text_view_no_data;
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    CompanyListAdapter adapter;
    /**
     * A single Intent is reused for every launch, and its "names" extra is overwritten each time.
     */
    Intent intent;
    /**
     * Rows from the last reply. The search paths look up an index in namelist and read the same
     * index here, so the two lists must stay in the same order.
     */
    private List<CompanyListModel.DataBean> list;
    /**
     * Appended to on each non-empty reply.
     */
    private List<String> namelist = new ArrayList<>();
    private String cityCode="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_list);
        x.view().inject(this);
        // Keeps the keyboard hidden when the screen opens. The search cursor also stays hidden
        // until the field is touched.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        cityCode=getIntent().getStringExtra("cityCode");
        // Registered in onCreate and unregistered in onDestroy, so replies still arrive while a
        // child screen covers this one.
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
        }
        // mContext must be set before the Intent and adapter below use it.
        mContext=this;
        intent=new Intent(mContext,PaikouInfoActivity.class);
        atv_search.setCursorVisible(false);
         adapter=new CompanyListAdapter();
         adapter.setmContext(mContext);
        tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            atv_search.setCursorVisible(false);
            // The clicked row's bean comes straight from the adapter, so this path does not use
            // namelist.
            CompanyListModel.DataBean item = (CompanyListModel.DataBean) parent.getItemAtPosition(position);
            companyCode=item.getCode();
            intent.putExtra("names",((CompanyListModel.DataBean) parent.getItemAtPosition(position)).getName());
            startActivity(intent);
        }
    });
        myListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                atv_search.setCursorVisible(false);
                return false;
            }
        });

        clear_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank input shows a prompt. Otherwise the untrimmed text must equal a listed
                // name exactly, so a name typed with a trailing space is not found.
                if (atv_search.getText().toString().trim().length()>0) {
                    if(namelist.contains(atv_search.getText().toString())) {
                        int i=namelist.indexOf(atv_search.getText().toString());
                        companyCode=list.get(i).getCode();
                        intent.putExtra("names",list.get(i).getName());
                        startActivity(intent);
                    }else{
                        Toast.makeText(mContext, "找不到该企业，请检查名称", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(mContext, "请输入企业名称", Toast.LENGTH_SHORT).show();
                }
            }
        });

        atv_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button shows only while the field holds text.
                if (s.length() > 0) {
                    clear_content.setVisibility(View.VISIBLE);
                } else {
                    clear_content.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        atv_search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only a touch-down shows the cursor. Returning false lets the field still handle
                // the touch itself.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        atv_search.setCursorVisible(true);
                        break;
                }
                return false;
            }

        });

        clear_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires onTextChanged, which hides this button again.
                atv_search.setText("");
            }
        });
        init();
    }

    private void init() {
        //请求地址
        if (!LoadingDialog.isShown()) {
            LoadingDialog.showDialog(mContext, "请稍后");
        }
        ModuleHttpApi.getWryCityCompanyList(cityCode);
    }

    public void onEventMainThread(HttpRequestEvent event) {
        HttpResult result = event.getResult();

        String apiNo = result.getApiNo();
        String json = result.getResult();
        if (!"wryCityCompanyList".equals(apiNo)) {
            return;
        }
        //取消对话框
        LoadingDialog.dismissDialog();
        switch (apiNo) {
            case "wryCityCompanyList":
                CompanyListModel model = GsonImplHelp.get().toObject(json, CompanyListModel.class);
                // A null or empty data list hides the list view and shows the no-data text
                // instead.
                if(model.getData()==null||model.getData().isEmpty()){
                    myListView.setVisibility(View.GONE);
                    text_view_no_data.setVisibility(View.VISIBLE);
                }else {
                    myListView.setVisibility(View.VISIBLE);
                    text_view_no_data.setVisibility(View.GONE);
                    adapter.setList(model.getData());
                    myListView.setAdapter(adapter);
                    list=model.getData();
                    // names feeds the dropdown and namelist serves the later index lookups; both
                    // follow the order of list.
                    String [] names=new String[list.size()];
                    for (int i = 0; i <list.size(); i++) {
                        names[i]=list.get(i).getName();
                        namelist.add(names[i]);
                    }
                    // 适配器
                    SearchPupItenAdapter arr_adapter = new SearchPupItenAdapter<String>(mContext, android.R.layout.simple_dropdown_item_1line, names);
                    // 设置适配器
                    atv_search.setAdapter(arr_adapter);
                    // Once a suggestion is chosen the field holds its text, which is then looked
                    // up in namelist. With duplicate names indexOf returns the first match, so two
                    // rows both named X always open the first one.
                    atv_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                            Log.d("你选择了",atv_search.getText().toString());
                            int index=namelist.indexOf(atv_search.getText().toString());
                            companyCode=list.get(index).getCode();
                            intent.putExtra("names",list.get(index).getName());
                            startActivity(intent);
                        }
                    });
                }
                break;
        }
    }

    /**
     * An error for this request closes the dialog and shows the message; the list keeps whatever
     * it showed before.
     */
    public void onEventMainThread(HttpRequestErrorEvent event) {
        HttpResult result = event.getResult();

        String apiNo = result.getApiNo();
        if (!"wryCityCompanyList".equals(apiNo)) {
            return;
        }
        LoadingDialog.dismissDialog();
        ToolsHelper.showHttpRequestErrorMsg(mContext, result);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A plain stop leaves the subscription in place; it is released at destroy.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            // A failed unregister is logged, not rethrown.
            LogHelper.e(getString(R.string.default_bus_register), e);
        }
    }
}
