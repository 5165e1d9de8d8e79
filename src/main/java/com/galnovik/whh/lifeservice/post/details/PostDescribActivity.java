/*
 * Shows the detail page of one local business, fetched by the id passed in the launching intent's
 * "id" extra. onCreate wires the title bar first and then the body views, and starts a
 * GetCompanyDetailScene whose callBack fills the views and stores the result in detail. The map,
 * picture, save and remark handlers read detail and do nothing until it has loaded. A retry after
 * a failed load, or a return from the remark screen with a new remark, runs the same fetch again
 * through the same callBack.
 */
package com.galnovik.whh.lifeservice.post.details;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galnovik.account.AccountManager;
import com.galnovik.logic.GetCompanyDetailScene;
import com.galnovik.logic.PostSaveScene;
import com.galnovik.model.GetCompanyDetailItem;
import com.galnovik.model.GetCompanyDetailItems;
import com.galnovik.network.NetSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.picture.flow.PictureViewActivity;
import com.galnovik.tools.Util;
import com.galnovik.ui.view.LoadingHelper;
import com.galnovik.ui.view.LoadingListener;
import com.galnovik.whh.BaseActivity;
import com.galnovik.whh.R;
import com.galnovik.whh.map.WhhMapActivity;
import com.galnovik.whh.my.LoginActivity;
import com.galnovik.whh.remark.book.BookActivity;
import com.galnovik.whh.remark.book.RemarkActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

// 本地生活的详情页
public class PostDescribActivity extends BaseActivity implements View.OnClickListener, LoadingListener
{
    /**
     * The last loaded detail. It is assigned only in callBack.OnSuccess, and the map,
     * picture, save and remark handlers read their values from it.
     */
    GetCompanyDetailItem detail;
    TextView title,info,name,phone,introduce,book,username,usertime,content;
    ImageView userphoto,more,flow;
    Intent intent;
    LinearLayout top;
    ImageButton back, next;
    TextView nextText;
    ImageView map;
    RelativeLayout layout,relative;
    LoadingHelper loadingHelper;
    GetCompanyDetailScene scene;
    RatingBar star;
    TextView show;
    @Override
    public void OnRetryClick()
    {
        loadingHelper.ShowLoading();
        String id = getIntent().getStringExtra("id");
        scene = new GetCompanyDetailScene();
        scene.setId(id);
        scene.doScene(callBack);
    }
    
    @Override
    public void onCreate ( Bundle savedInstanceState ) 
    {
        super.onCreate ( savedInstanceState );
        setContentView ( R.layout.ktv_info_layout );
        // titleInit must run before init, because init attaches a listener to next, which only
        // titleInit looks up; in the other order next would still be null there.
        titleInit();
        init ();
    }
    
    private void init () 
    {
        loadingHelper = new LoadingHelper (this, findViewById(R.id.prompt_linear));
        loadingHelper.SetListener(this);
        intent = getIntent();
        
        flow = (ImageView)findViewById(R.id.viewFlow);
        flow.setOnClickListener(this);
        book = (TextView)findViewById(R.id.theme_book_btn);
        name = (TextView)findViewById(R.id.theme_location);
        
        phone = (TextView)findViewById(R.id.theme_phone);
        phone.setOnClickListener(this);
        
        introduce = (TextView)findViewById(R.id.theme_introduce);
        info = (TextView)findViewById(R.id.theme_info);

        username = (TextView)findViewById(R.id.theme_remark_name);
        usertime = (TextView)findViewById(R.id.theme_remark_time);
        content = (TextView)findViewById(R.id.theme_remark_content);
        
        star = (RatingBar)findViewById(R.id.theme_remark_star);
        userphoto = (ImageView)findViewById(R.id.theme_remark_photo);
        more = (ImageView)findViewById(R.id.theme_remark_more);
        relative = (RelativeLayout)findViewById(R.id.relative);
        show = (TextView)findViewById(R.id.show);
        
        String id = intent.getStringExtra("id");
        
        loadingHelper.ShowLoading();
        scene = new GetCompanyDetailScene();
        scene.setId(id);
        scene.doScene(callBack);
        
        // Booking requires a session: logged in, it opens BookActivity with TYPE 5 and the launch
        // intent's id; otherwise it shows a toast and opens the login screen instead.
        book.setOnClickListener(new View.OnClickListener() { 			
			@Override
			public void onClick(View v) {
				//判断是否是登录状态
				boolean isLogin = AccountManager.getInstance().IsLogin();
				if(isLogin){
					Intent bookIntent = new Intent();
					Intent getIntent = getIntent();
					bookIntent.setClass(PostDescribActivity.this, BookActivity.class);
					bookIntent.putExtra("TYPE", 5);
					bookIntent.putExtra("ID", getIntent.getStringExtra("id"));
					startActivity(bookIntent);
				}
				else{
					Toast.makeText(PostDescribActivity.this, R.string.No_Login_Book, Toast.LENGTH_SHORT).show();
					startActivity(new Intent(PostDescribActivity.this,LoginActivity.class));
				}

			}
		});
        
        // This replaces the activity-wide listener that titleInit set on next, so taps on the save
        // button come here and never reach onClick.
        next.setOnClickListener(new View.OnClickListener() { 			
			@Override
			public void onClick(View v) {
				//判断是否是登录状态
				boolean isLogin = AccountManager.getInstance().IsLogin();
				//登录后、收藏
				if(isLogin){
				    if(detail == null){
				        return;
				    }
				    PostSaveScene save = new PostSaveScene();
				    // The intent field is also overwritten by the map and picture taps in onClick,
				    // so it is reset to the launch intent here to make sure the saved id is the
				    // page's own id.
				    intent = getIntent ();
				    save.doScene(new OnSceneCallBack() {					
				            @Override
				            public void OnSuccess(Object obj, NetSceneBase item) {
				                Toast.makeText(PostDescribActivity.this, R.string.Save_Success, Toast.LENGTH_SHORT).show();
				            }					
				            @Override
				            public void OnFailed(int status, String info, NetSceneBase item) {
				                Toast.makeText(PostDescribActivity.this, info, Toast.LENGTH_SHORT).show();
				            }
				        }, AccountManager.getInstance().getUserid() , intent.getStringExtra("id"), detail.type);
				}
				else{
					Toast.makeText(PostDescribActivity.this, R.string.No_Login_Save, Toast.LENGTH_SHORT).show();
					startActivity(new Intent(PostDescribActivity.this,LoginActivity.class));
				}
			}
		});

        // The remark screen is started for result with request code 100, the same code
        // onActivityResult checks before reloading.
        layout = (RelativeLayout)findViewById(R.id.relativelayout_remark);
		layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(detail == null){
					return;
				}
				Intent intent = new Intent();
				intent.putExtra("showStar", false);
				intent.putExtra("ID", detail.id);
				intent.setClass(PostDescribActivity.this, RemarkActivity.class);
				PostDescribActivity.this.startActivityForResult(intent, 100);
			}
		});
    }
    OnSceneCallBack callBack = new OnSceneCallBack()
    {

        @Override
        public void OnSuccess(Object obj, NetSceneBase item)
        {
            // obj is cast to GetCompanyDetailItems, and its item is kept in detail for the click
            // handlers.
            detail = ((GetCompanyDetailItems)obj).item;
            name.setText(detail.name);
            // The number is wrapped in u tags to show it underlined; the theme_phone tap reads
            // back getText(), whose string form is the number without the tags.
            phone.setText(Html.fromHtml("<u>" + detail.phone + "</u>"));
            introduce.setText(detail.introduce);
            info.setText(detail.address);
            
            // Only isbook equal to 1 shows the booking button; any other value hides it.
            if(detail.isbook == 1){
            	book.setVisibility(View.VISIBLE);
            }
            else{
            	book.setVisibility(View.GONE);
            }
            
            
            // A non-empty username means the detail carries a latest remark, shown in relative;
            // otherwise relative is hidden and the show view takes its place.
            if(!detail.username.isEmpty()){
                username.setText(detail.username);
                // The time is turned into a string and parsed as a long; text that is not a whole
                // number throws NumberFormatException here.
                long time = Long.parseLong(detail.time+"");
                usertime.setText(Util.convertTime(time));
                content.setText(detail.comment);
                // An empty star string leaves the RatingBar as it was; for example "4.5" sets a
                // rating of 4.5.
                if(!detail.star.isEmpty()){
                	star.setRating(Float.valueOf(detail.star));
                }
                ImageLoader.getInstance().displayImage(detail.photo, userphoto);
                relative.setVisibility(View.VISIBLE);
            	show.setVisibility(View.GONE);
            }
            else{
            	 relative.setVisibility(View.GONE);
            	 show.setVisibility(View.VISIBLE);
            }
            loadingHelper.Hide();
            // Only the first picture is shown in flow; an empty picarray leaves flow untouched,
            // and a tap on flow passes the whole list to PictureViewActivity.
            if(detail.picarray.size() != 0)
            	ImageLoader.getInstance().displayImage(detail.picarray.get(0), flow);
        }

        @Override
        public void OnFailed(int status, String info, NetSceneBase item)
        {
            // The failure text goes into the loading area, from which the user can trigger
            // OnRetryClick.
            loadingHelper.ShowErrorInfo(GetErrorInfo(status, info));
        }
    };
    
    private void titleInit()
    {
    	Intent getIntent = getIntent();
        // The "title" extra is preferred; when Util.IsEmpty reports it empty, the "TITLE" extra is
        // used instead.
        String titleInfo = getIntent.getStringExtra("title");
        if(Util.IsEmpty(titleInfo))
        {
        	titleInfo = getIntent.getStringExtra("TITLE");
        }
		title = ( TextView )findViewById ( R.id.top_title_textview );
		title.setText(titleInfo);
		top = (LinearLayout) findViewById(R.id.top_title_linear);
		top.setOnClickListener(this);
		map = (ImageView) findViewById(R.id.top_title_image_map);
		map.setVisibility(View.VISIBLE);
		back = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		back.setOnClickListener(this);
		next = (ImageButton) findViewById(R.id.top_title_next_ibtn);
		next.setOnClickListener(this);
		nextText = (TextView) findViewById(R.id.top_title_next_text);
		nextText.setText("收藏");
		isShowMapIcon(map, top);
    }
    @Override
    public void onClick ( View v ) 
    {
        switch ( v.getId() ) 
        {
            case R.id.theme_phone:
                // The trimmed plain text of the phone view, not detail.phone, is what gets passed
                // on.
                Util.AlterPhone(this, phone.getText().toString().trim());
                break;
            case R.id.top_title_back_ibtn:
                this.finish ();
                break;
            // The title bar and the map icon open the same map screen with typeInfo "9" and the
            // coordinates, name and id of the loaded detail; before it has loaded they do nothing.
            case R.id.top_title_linear:
            	if(detail == null){
            		break;
            	}
            	intent = new Intent(PostDescribActivity.this, WhhMapActivity.class);
            	intent.putExtra("typeInfo", "9");
            	intent.putExtra("latitude", detail.latitude);
      		  	intent.putExtra("longitude", detail.longitude);
      		  	intent.putExtra("titleInfo", detail.name);
      		  	intent.putExtra("idInfo", detail.id);
      		  	startActivity(intent);
            	
            	break;
            case R.id.top_title_image_map:
            	intent = new Intent(PostDescribActivity.this, WhhMapActivity.class);
            	intent.putExtra("typeInfo", "9");
            	intent.putExtra("latitude", detail.latitude);
      		  	intent.putExtra("longitude", detail.longitude);
      		  	intent.putExtra("titleInfo", detail.name);
      		  	intent.putExtra("idInfo", detail.id);
      		  	startActivity(intent);
            	break;
            case R.id.viewFlow:
            	if(detail == null){
            		break;
            	}
            	intent = new Intent(PostDescribActivity.this,PictureViewActivity.class);
            	intent.putStringArrayListExtra("pic", detail.picarray);
            	startActivity ( intent );
                break;
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        //点评返回后刷新
        if((requestCode == 100) && (resultCode == RESULT_OK) && (data != null))
        {
            if(data.getBooleanExtra("hasAddRemark", false))
            {
                loadingHelper.ShowLoading();
                GetCompanyDetailScene scene = new GetCompanyDetailScene();
                scene.setId(getIntent().getStringExtra("id"));
                scene.doScene(callBack);
            }
        }
    }
}
