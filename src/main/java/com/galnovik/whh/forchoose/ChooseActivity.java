/*
 * Shows one of four fixed option lists, picked by the int "type" extra, and hands the tapped
 * option's text back to the caller as the "message" extra with RESULT_OK. onCreate must bind the
 * views before SetType fills the title and adapter, and must read the extra before SetType
 * branches on it. The shared arrayList is both the adapter's data and what the click listener
 * indexes by position. The back button finishes with no result set, so the caller gets
 * RESULT_CANCELED.
 */
package com.galnovik.whh.forchoose;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovik.whh.BaseActivity;
import com.galnovik.whh.R;

import java.util.ArrayList;

public class ChooseActivity extends BaseActivity implements View.OnClickListener{
	
	ImageButton button_back;
	TextView textView_title;
	
	ListView listView;
	
	/**
	 * Any value outside 1 to 4, including the default 0 when the extra is absent, leaves the list
	 * empty and the title unset.
	 */
	int type;//1:年龄选择；2:薪资选择；3：经验选择；4：学历选择
	
	ChooseAdapter adapter; 
	
	/**
	 * Filled once by SetType, so a tapped position maps straight back to its string here.
	 */
	ArrayList<String> arrayList=new ArrayList<String>();
	
	String ages[]={"18岁~25岁","26岁~35岁","36岁~45岁",
				   "46岁~55岁","56岁~60岁"};
	
	String salary[]={"面议","每月1500以下","每月1500-1999",
					 "每月2000-2999","每月3000-4499","每月4500-5999",
					 "每月6000-7999","每月8000-9999","每月10000-14999",
					 "每月15000-19999","每月20000-29999","每月30000-49999",
					 "每月50000及以上"
					};
	
	String	exp[]={"不限","在读学生","应届毕业生",
				   "一年以上","二年以上","三年以上",
				   "四年以上","五年以上","六年以上",
				   "七年以上","八年以上","九年以上",
				   "十年以上"
						};
	
	String education[]={"高中毕业","中专毕业","大专毕业","本科毕业","硕士生","博士生","其他"};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.choose_layout);
		init();
		GetIntentInfo();
		SetType();
		SetListView();
	}
	private void init(){
		button_back=(ImageButton) findViewById(R.id.top_title_back_ibtn);
		button_back.setOnClickListener(this);
		textView_title=(TextView) findViewById(R.id.top_title_textview);
		listView=(ListView) findViewById(R.id.chooose_listview);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_title_back_ibtn:
			this.finish();
			break;

		default:
			break;
		}
	}
	
	
	private void GetIntentInfo(){
		type=getIntent().getIntExtra("type", 0);
	}
	
	private void SetType(){
		
		if(type==1){
			textView_title.setText("选择年龄");
			for (int i = 0; i < ages.length; i++) {
				arrayList.add(ages[i]);
			}		
		}
		
		if(type==2){
			textView_title.setText("选择薪资");
			for (int i = 0; i < salary.length; i++) {
				arrayList.add(salary[i]);
			}
		}
		
		if(type==3){
			textView_title.setText("选择经验");
			for (int i = 0; i < exp.length; i++) {
				arrayList.add(exp[i]);
			}
		}
		if(type==4){
			textView_title.setText("选择学历");
			for (int i = 0; i < education.length; i++) {
				arrayList.add(education[i]);
			}
		}
		
		adapter=new ChooseAdapter(this, arrayList);
		listView.setAdapter(adapter);	
		
	}
	
    
	private void SetListView(){
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent=new Intent();
				// Position indexes arrayList directly because the adapter was built on that same
				// list; with type 2, tapping the first row returns "面议".
				intent.putExtra("message", arrayList.get(position));
				setResult(RESULT_OK, intent);
				ChooseActivity.this.finish();
			}
		});
	}
	
	
	
	
	
}
