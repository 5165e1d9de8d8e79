/*
 * Drives the main screen's four-tab bar, the center-button overlay and the announce popup. The
 * constructor finds the tab views through the parallel id arrays, wires the overlay, the progress
 * dialog, the click handlers and the popup, and registers itself as the page factory of the view
 * container. A tab tap goes through switchTab, which closes an open overlay, repaints the bar with
 * setTab and flips the container, unless the My tab is chosen with no logged-in user. The
 * overlay's state lives in isvisable, the layout's visibility and the center button's background,
 * and the open and close paths update all three together.
 */
package com.galnovik.whh;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galnovik.account.AccountManager;
import com.galnovik.network.NetSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.tools.Util;
import com.galnovik.uikit.IViewFactory;
import com.galnovik.uikit.ViewContainer;
import com.galnovik.whh.announce.AnnounceJobActivity;
import com.galnovik.whh.announce.AnnounceRentActivity;
import com.galnovik.whh.announce.AnnounceSecondActivity;
import com.galnovik.whh.home.HomeView;
import com.galnovik.whh.my.DoSignIn;
import com.galnovik.whh.my.LoginActivity;
import com.galnovik.whh.my.MycenterView;
import com.galnovik.whh.news.NewsView;
import com.galnovik.whh.preferential.PreferentialView;

public class MainTabbar implements IViewFactory,OnClickListener{

	BaseActivity context;
	/**
	 * Sizes every per-tab array, so each id and image array below needs exactly four entries in
	 * the same tab order: home, news, preferential, my.
	 */
	final static int viewNum=4;
	LinearLayout []linears=new LinearLayout[viewNum];
	ImageView []TabBarImages=new ImageView[viewNum];
	TextView []textViews=new TextView[viewNum];
	int mCurrentFocus =-1;
	int lastindex=-1;
	/**
	 * Set by switchTab to the requested index before any login check, so it can point at the My
	 * tab even when login redirects instead. Closing the overlay restores that tab's highlighted
	 * icon.
	 */
	int CurentPage;
	int[] linears_id =new int[]{
			R.id.main_home_linear,
			R.id.main_news_linear,
			R.id.main_preferential_linear, 
			R.id.main_my_linear
	};
	int[] imageNormal =new int[]{
			R.drawable.tarbar_home, 
			R.drawable.tarbar_new, 
			R.drawable.tabbar_favorable,
			R.drawable.tabbar_personal,
	};
	int[] imageSelect =new int[]{
			R.drawable.tarbara_home_select, 
			R.drawable.tarbar_new_select, 
			R.drawable.tarbar_favorable_select,
			R.drawable.tarbar_personl_select
	};
	int[] imagesId=new int[]{
			R.id.main_home_image,
			R.id.main_news_image,
			R.id.main_preferential_image,
			R.id.main_my_image
	};
	int[] textId=new int[]{
			R.id.main_home_text,
			R.id.main_news_text,
			R.id.main_preferential_text,
			R.id.main_my_text
	};
	  
	  ViewContainer vContainer;
	  public HomeView homeView;
	  public NewsView newsView;
	  public PreferentialView preferential;
	  public MycenterView mycenter;
      RelativeLayout layout;
      ImageView imageView;
      /**
       * True while the center overlay is shown.
       */
      boolean isvisable;
      TranslateAnimation animation_in;
      TranslateAnimation animation_out;
      int CenterBtnHeight;
      int LayoutHeiht;
      RelativeLayout layout_secLayout;
      RelativeLayout layout_siginLayout;
      RelativeLayout layout_announce;
      ProgressDialog dialog;
      OnSceneCallBack callBack;
      boolean isHome=true;
      boolean isNews;
      boolean isFavorable;
      boolean isMy;
      /**
       * Java copies the current boolean values into the array here, so later changes to isHome and
       * the others are not seen through tabFlags.
       */
      boolean [] tabFlags=new boolean[]{isHome,isNews,isFavorable,isMy};
      boolean isFirstInitAnimation=true;
      PopupWindow popupWindow;
      Button button_rent,button_job,button_second;
      /**
       * Holds 0, 1 or 2 for the last of the first three tabs chosen, or 0 if none has been. It is
       * handed to intentInterface when the My tab needs a login.
       */
      int type;
      MainIntentInterface intentInterface;
      /**
       * One Intent is shared by all three popup buttons, and each click overwrites its target
       * class before starting it.
       */
      Intent intent;
      public MainTabbar(BaseActivity context)
    {
	this.context=context;
	initTab();
    }

    private void  initTab()
    {
	for (int j = 0; j < viewNum; j++) 
	{
		
	        // Each id must exist in the activity's current layout. Otherwise findViewById returns
	        // null and the listener call throws.
	        this.linears[j] = ((LinearLayout) context.findViewById(this.linears_id[j]));
	        this.linears[j].setOnClickListener(listener);
	        this.TabBarImages[j] = ((ImageView) context.findViewById(this.imagesId[j]));
	        this.textViews[j]=((TextView)context.findViewById(this.textId[j]));
	      
        
	}
	layout=(RelativeLayout)context.findViewById(R.id.home_center_btn_view);
    // Alpha 0 makes the overlay's background drawable fully transparent. The layout must have a
    // background, or getBackground returns null.
    layout.getBackground().setAlpha(0);
	   layout.setVisibility(View.INVISIBLE);
	   imageView=(ImageView)context.findViewById(R.id.home_view_center_btn);
	   imageView.setOnClickListener(new OnClickListener() {
		   
		   @Override
		   public void onClick(View v) {
	               ToggleCenterView();
		   }
	   });
	   // Created once and reused for every sign-in request.
	   dialog=new ProgressDialog(context);
	   
	    layout_secLayout=(RelativeLayout)context.findViewById(R.id.small_view_seckill_relayout);
	    layout_siginLayout=(RelativeLayout)context.findViewById(R.id.small_view_signin_relayout);
	    layout_announce=(RelativeLayout)context.findViewById(R.id.home_center_view_anncounce_layout);
	    // The handlers read dialog, popupWindow and callBack only when clicked, so these setup
	    // calls only need to finish before the first tap.
	    setOnClick();
	    initFlip();
	    initPopupWindow();
    }
    private void InitAnimation()
    {
    	// Heights are read once. View.getHeight returns 0 before the first layout pass, so calling
    	// this too early would cache zeros.
    	if(isFirstInitAnimation)
    	{
	    CenterBtnHeight=imageView.getHeight();
	    LayoutHeiht=layout.getHeight();
	    Log.i("ljs","圆形的宽度:"+CenterBtnHeight+"view的高度:"+LayoutHeiht);
	    float toXDelta=0;
		float fromXDelta=0;
		// The overlay slides between the button's top edge and one layout height above it. For
		// example, screen 1920, button 120 and layout 600 give 1800 to 1200; animation_out runs
		// the same span in reverse.
		float fromYDelta=Util.GetScreenHeight(context)-CenterBtnHeight;
		float toYDelta=Util.GetScreenHeight(context)-CenterBtnHeight-LayoutHeiht;
	  
		animation_in=new TranslateAnimation(fromXDelta,toXDelta,fromYDelta,toYDelta);
		animation_in.setDuration(500);
		
		
		animation_out=new TranslateAnimation(fromXDelta, toXDelta, toYDelta, fromYDelta);
		animation_out.setDuration(500);
		Log.i("ljs","开始y坐标"+fromYDelta);
		Log.i("ljs","停止y坐标"+toYDelta);
		isFirstInitAnimation=false;
    	}
	    
    }
    
    private void initFlip()
    {
    	vContainer = (ViewContainer)context.findViewById(R.id.main_viewcontainer);
        vContainer.SetViewFactory(this);
       
    }
    public  void switchTab(int index)
    {
    	// Any tab tap closes an open overlay and restores the center button's normal background
    	// first.
    	if(layout.getVisibility()==View.VISIBLE)
    	{
    		layout.setVisibility(View.INVISIBLE);
    		imageView.setBackgroundResource(R.drawable.tarbar_center);
    		isvisable=false;
    	}
    	CurentPage=index;
    	if(index!=mCurrentFocus)
		 {
		 	
			setTab(index);
			// homeView exists only after the container has built page 0. With no user id, the main
			// activity's text view shows the login label.
			if(index==0&&homeView!=null){
				if (Util.IsEmpty(AccountManager.getInstance().getUserid())) {
					
					MainActivity.textView.setText("登录");
				}
			  
			   type=0;
			   homeView.viewLoad();
			}
			if(index==1)
			{
				type=1;
			}
			if(index==2)
            {
				type=2;
            }
			// The My page reloads only if it has been built and a user is logged in.
			if(index==3&& mycenter!=null&&!Util.IsEmpty(AccountManager.getInstance().getUserid())){
				mycenter.viewLoad();
			}
		    // With no user id, the My tab is highlighted but not shown. intentInterface must
		    // already be set through setInterface, or this call throws.
		    if(index==3&&Util.IsEmpty(AccountManager.getInstance().getUserid()))
		    {
		    	intentInterface.Intent(type);
		    }
		    else
		    {
		    	Log.i("ljs","last");
		        vContainer.FlipToView(index);
		        
		    }
		  
		}
    	
    }
    
    
    public void setTab(int index)
    {  
       if(index != this.mCurrentFocus)
       {
    	   // Records the previous focus before the bar is repainted.
    	   this.lastindex = this.mCurrentFocus;
    	   for(int i=0;i<viewNum;i++)
    	   {
          // The chosen tab gets its selected icon and white text, and every other tab gets its
          // normal icon and gray text.
          if (i == index)
          {
            this.TabBarImages[i].setImageResource(this.imageSelect[i]);
            this.textViews[i].setTextColor(this.context.getResources().getColor(R.color.white));
          }
          else
          {
            this.TabBarImages[i].setImageResource(this.imageNormal[i]);
            this.textViews[i].setTextColor(this.context.getResources().getColor(R.color.gray));
          }
        }
      }

    }
    
    
    @Override
    public View CreateView(int index)
    {
       View view=null;
    	// Each built page is kept in a field so switchTab and the sign-in callback can reload it
    	// later. Only the news page gets no back-reference to this tab bar.
    	switch (index)
    	{
		case 0:
			homeView=new HomeView(context);
			homeView.setTab(this);
			view=homeView.GetView();
			break;
		case 1:
			   newsView=new NewsView(context);
			   view=newsView.GetView();
			
			break;
		case 2:
			preferential=new PreferentialView(context);
			preferential.setTab(this);
			view=preferential.GetView();
			break;
		case 3:
			  mycenter=new MycenterView(context);
			  mycenter.setTab(this);
			
			  view=mycenter.GetView();
			
			break;
	    // Any index outside 0 to 3 yields a null view.
	    default:
	    	break;
		}
    	return view;
     }
    
    OnClickListener listener=new OnClickListener() {
    	
    	@Override
    	public void onClick(View v) {
    		// The tapped view's id is matched by position in linears_id, which gives the tab
    		// index.
    		for (int k = 0; k < viewNum; k++) 
    		{
    			if (v.getId()==linears_id[k]) 
    			{
    				switchTab(k);
				}
    		}
    	}
    };
    private void ToggleCenterView()
  	{
      
	  Log.i("ljs","click center button");
  		// Closing brings back the current page's selected icon. Opening shows every tab icon as
  		// normal, so only the center button looks selected.
  		if(isvisable)
  		{
  		
  			isvisable=false;
  			
  			
  			layout.setVisibility(View.INVISIBLE);
  			for(int i=0;i<viewNum;i++)
         	   {
  				if(i==CurentPage)
  				{
  				    TabBarImages[i].setImageResource(this.imageSelect[i]);
  				}else
  				{
  					TabBarImages[i].setImageResource(this.imageNormal[i]);
  				}
  				
		     }
  			imageView.setBackgroundResource(R.drawable.tarbar_center);
			}
  		else
  			{
  				isvisable=true;
  				layout.setVisibility(View.VISIBLE);
  				
  					for(int i=0;i<viewNum;i++)
             	    {
  					   TabBarImages[i].setImageResource(this.imageNormal[i]);
  				    }
  					imageView.setBackgroundResource(R.drawable.tarbar_center_select);
  			
  			}
	   // This is registered again on each toggle. A tap on the overlay background then closes it
	   // exactly like the closing branch above, and does nothing if it is already closed.
	   this.layout.setOnClickListener(new OnClickListener() {
  			
  			@Override
  			public void onClick(View v) {
  				Log.i("ljs","click small view");
  				if(isvisable)
  		  		{
  					layout.setVisibility(View.INVISIBLE);
  		  			isvisable=false;
  		  			
  		  			   for (int i = 0; i < viewNum; i++) 
  		  			   {
  		  				  if (i==CurentPage) 
  		  				  {
  		  					TabBarImages[i].setImageResource(imageSelect[i]);
						  }else 
						  {
							TabBarImages[i].setImageResource(imageNormal[i]);
						  }
  		  			   }
  		  			imageView.setBackgroundResource(R.drawable.tarbar_center);
  		  			  		  			
  		  		}
  				 
  				
  				
  					}
  		});
	   
   }
   private void setOnClick(){
	   layout_secLayout.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			// The overlay is hidden before switchTab, so switchTab skips its own reset, and the
			// center background is restored explicitly below. preferential is null until page 2
			// has been built.
			layout.setVisibility(View.INVISIBLE);
			isvisable=false;
			switchTab(2);
    		imageView.setBackgroundResource(R.drawable.tarbar_center);
               preferential.viewLoad();
		}
	});
	   layout_siginLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With no user id, the user is offered the login screen and no request is sent.
				// Cancel only closes the dialog.
				if(Util.IsEmpty(AccountManager.getInstance().getUserid()))
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(
							context);
					builder.setTitle("提示");
					builder.setMessage("未登录!是否跳转到登陆界面?");
					builder.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int which) {

								}
							});
					builder.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int which) {
									context.startActivity(new Intent().setClass(context, LoginActivity.class));
								}
							});
					builder.show();
					return;
				}
					dialog.setTitle("请稍后.....");
					dialog.setMessage("签到中.....");
					dialog.show();
					// callBack is assigned further down in this method, but only after this
					// listener exists and before any tap can reach it.
					new DoSignIn().doScene(callBack, AccountManager.getInstance().getUserid());
			}
			 });
	    callBack=new OnSceneCallBack() {

			@Override
			public void OnSuccess(Object data, NetSceneBase netScene) {
				Toast.makeText(context, "签到成功！积分+1!", Toast.LENGTH_SHORT).show();
				dialog.dismiss();
				// The overlay is hidden with GONE here, while every other close path uses
				// INVISIBLE. The My page reloads only if it has been built.
				layout.setVisibility(View.GONE);
				isvisable=false;
				// The tab bar looks as it does when the overlay is closed by a tap.
				setTab(CurentPage);
				imageView.setBackgroundResource(R.drawable.tarbar_center);
				if(mycenter!=null)
					mycenter.viewLoad();
			}

			@Override
			public void OnFailed(int status, String info, NetSceneBase netScene) {
				dialog.dismiss();
				// Status -2 gets a fixed network-settings message. Any other status shows the info
				// text from the request.
				if (status==-2) 
				{
				   Toast.makeText(context, "请检查网络设置", Toast.LENGTH_SHORT).show();
				}else 
				{
				   Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
				}
			}
		};
		layout_announce.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Logged-in users get the popup just under the tapped view, shifted up 10 pixels.
				// Others get a prompt to open the login screen.
				if (!Util.IsEmpty(AccountManager.getInstance().getUserid())) {
					
					popupWindow.showAsDropDown(v,0,-10);
					
				}else {
					AlertDialog.Builder dialog = new AlertDialog.Builder(
							context);
					dialog.setTitle("提示");
					dialog.setMessage("未登录不能发布!是否跳转到登录界面?");
					dialog.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface arg0,
										int arg1) {

								}
							});
					dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

		 				@Override
		 				public void onClick(DialogInterface dialog, int which) {
		 					context.startActivity(new Intent().setClass(context, LoginActivity.class));
		 				}
		 			});
					dialog.show();
				}
			}
		});
   }

	public void setInterface(MainIntentInterface mainIntentInterface) {
		this.intentInterface=mainIntentInterface;
		
	}
	
	

	private void initPopupWindow() {
		
		 intent=new Intent();
		View view=context.getLayoutInflater().inflate(R.layout.home_center_view_poupwindow_layout, null);
		// The popup is focusable and spans the full width. With a background drawable set, touches
		// outside it can close it.
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.trans_bg));
		popupWindow.setOutsideTouchable(true);
		 button_rent=(Button)view.findViewById(R.id.poupwindow_button_rent);
		button_rent.setOnClickListener(this);
		button_job=(Button)view.findViewById(R.id.poupwindow_button_job);
		button_job.setOnClickListener(this);
		button_second=(Button)view.findViewById(R.id.poupwindow_button_secend);
		button_second.setOnClickListener(this);
		
		
		
		
		
	}

	@Override
	public void onClick(View v) {
		// Each button starts its announce screen through the shared intent, then schedules the
		// popup to close.
		switch (v.getId()) {
		case R.id.poupwindow_button_rent:
			intent.setClass(context, AnnounceRentActivity.class);
			context.startActivity(intent);
			dismiss();
			break;
		case R.id.poupwindow_button_job:
			intent.setClass(context, AnnounceJobActivity.class);
			context.startActivity(intent);
			dismiss();
			break;
		case R.id.poupwindow_button_secend:
			intent.setClass(context, AnnounceSecondActivity.class);
			context.startActivity(intent);
			dismiss();
			break;

		default:
			break;
		}
		
	}
	
	// Closes the popup shortly after the announce screen has been started
	private void dismiss() {
		new Handler().postDelayed(new Runnable(){  
	            public void run() {  
	               popupWindow.dismiss();
	            }  
	        }, 500);
	}

	
}
