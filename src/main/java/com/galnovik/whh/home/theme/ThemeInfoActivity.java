/*
 * Shows the detail page of one hotel or restaurant-style venue. init reads the venue type and id
 * from the launching Intent and starts a GetCompanyDetailScene request. The result comes back
 * through OnSuccess or OnFailed, which tell that request apart from the favourite request
 * (FavAddScene) by the scene's class. The response is kept in items, and latitude, longitude and
 * mapId are copied from it, so the save, picture and map actions depend on a detail load having
 * succeeded. When RemarkActivity reports an added remark, the details are loaded again.
 */
package com.galnovik.whh.home.theme;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galnovik.account.AccountManager;
import com.galnovik.logic.FavAddScene;
import com.galnovik.logic.GetCompanyDetailScene;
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
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

/**
 * @description 专题信息
 */
public class ThemeInfoActivity extends BaseActivity implements LoadingListener, OnSceneCallBack, View.OnClickListener {
    /**
     * Draws the loading and error overlay inside prompt_linear; its retry button calls back into
     * OnRetryClick.
     */
    LoadingHelper loadingHelper;
    /**
     * Holds the latest successful detail response. It stays null until the first load succeeds and
     * is replaced on each reload.
     */
    GetCompanyDetailItems items;
    /**
     * Set while a detail request is in flight and cleared in both OnSuccess and OnFailed.
     */
    GetCompanyDetailScene detailScene;

    FavAddScene saveScene;

    //布局元素
    LinearLayout layout, mapLinear;
    RelativeLayout remarkRelative, remarkRelativeBtn;
    ImageView themeImage, goBack, remarkArrow, remarkImage, mapImage, goNext;
    TextView titleText, goNextText, bookBtn, textView_cost, noRemarkText;

    RatingBar starBar;

    /**
     * Filled in textViewIds order: 0 name, 1 location, 2 phone, 3 introduce, 4 info, 5 to 7 remark
     * name, time and content.
     */
    TextView[] textViews;
    // 传递的标题参数
    String themeTitle = "";

    String pid;

    /**
     * Copied from the detail response and passed to WhhMapActivity. They are null until a detail
     * load succeeds.
     */
    String latitude, longitude, mapType, mapId;

    // 跳转用的Intent
    Intent intent;

    /**
     * Holds one of the ThemeType codes, read from the TYPE extra.
     */
    int themeType;
    int themeId;

    /**
     * Compared with items.item.isbook to hide or show the booking button. Any other value leaves
     * the button as it was.
     */
    public final int isNotHasBook = 0;
    public final int isHasBook = 1;

    // 获取布局内的所有TextView
    int[] textViewIds = new int[]{
            R.id.theme_name, R.id.theme_location, R.id.theme_phone, R.id.theme_introduce,
            R.id.theme_info, R.id.theme_remark_name, R.id.theme_remark_time, R.id.theme_remark_content
    };

    /**
     * Field initializers run before the constructor body, so textViewIds already holds its 8 ids
     * when the array is sized.
     */
    public ThemeInfoActivity() {
        textViews = new TextView[textViewIds.length];
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_info_layout);
        // init reads the extras and starts the request. titleInit then binds the title bar plus
        // the cost views that OnSuccess writes to.
        init();
        titleInit();
    }

    //详情加载
    private void doDetailLoad() {
        // Shows the loading overlay before the request goes out, so a reload also shows it.
        loadingHelper.ShowLoading();
        detailScene = new GetCompanyDetailScene();
        // The id is sent as its decimal string, for example 42 becomes "42".
        detailScene.setId(themeId+"");
        // Passing this routes the reply to OnSuccess or OnFailed.
        detailScene.doScene(this);
    }

    //保存加载
    private void doSaveLoad() {
        // An empty user id means nobody is logged in, so the user is sent to the login screen
        // instead.
        if (Util.IsEmpty(AccountManager.getInstance().getUserid())) {
            Toast.makeText(this, R.string.No_Login_Save, Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, LoginActivity.class));
        } else if (items != null) {
            saveScene = new FavAddScene();
            // Reads items.item.type, so the tap does nothing until a detail load has succeeded.
            saveScene.doScene(this, AccountManager.getInstance().getUserid(), themeId, items.item.type);
        }
    }

    /**
     * Sets the title text for hotels and restaurants only; other types keep their current title.
     */
    private void GetThemeType() {
        switch (themeType) {
            case ThemeType.HOTEL:
                titleText.setText("宾馆");
                break;
            case ThemeType.RESTAURANT:
                titleText.setText("饭店");
                break;
        }
    }

    /**
     * Maps hotel to "3" and restaurant to "4". Any other type keeps the previous mapType, which
     * starts out null.
     */
    private void GetMapType() {
        switch (themeType) {
            case ThemeType.HOTEL:
                mapType = "3";
                break;
            case ThemeType.RESTAURANT:
                mapType = "4";
                break;
        }
    }

    private void titleInit() {
        Intent intent = getIntent();
        titleText = (TextView) findViewById(R.id.top_title_textview);
        // Uses the lowercase "title" extra, while the venue name shown in the details comes from
        // the "TITLE" extra.
        titleText.setText(intent.getStringExtra("title"));

        mapImage = (ImageView) findViewById(R.id.top_title_image_map);
        mapImage.setVisibility(View.VISIBLE);

        mapLinear = (LinearLayout) findViewById(R.id.top_title_linear);
        mapLinear.setOnClickListener(this);

        goBack = (ImageView) findViewById(R.id.top_title_back_ibtn);
        goBack.setOnClickListener(this);

        goNextText = (TextView) findViewById(R.id.top_title_next_text);
        // Labels the next button; tapping goNext runs doSaveLoad.
        goNextText.setText("收藏");

        goNext = (ImageView) findViewById(R.id.top_title_next_ibtn);
        goNext.setOnClickListener(this);

        textView_cost = (TextView) findViewById(R.id.theme_cost);

        layout = (LinearLayout) findViewById(R.id.theme_cost_layout);

        isShowMapIcon(mapImage, mapLinear);
    }

    private void init() {
        loadingHelper = new LoadingHelper(this, findViewById(R.id.prompt_linear));
        loadingHelper.SetListener(this);

        themeImage = (ImageView) findViewById(R.id.theme_info_image);
        themeImage.setOnClickListener(this);
        starBar = (RatingBar) findViewById(R.id.theme_remark_star);


        // Binds each id in textViewIds to the slot with the same index.
        for (int i = 0; i < textViewIds.length; i++) {
            textViews[i] = (TextView) findViewById(textViewIds[i]);
        }

        // Index 2 is theme_phone, so its onClick case reads this view's text.
        textViews[2].setOnClickListener(this);

        remarkRelativeBtn = (RelativeLayout) findViewById(R.id.theme_remark_relativeBtn);
        remarkRelativeBtn.setOnClickListener(this);
        remarkRelative = (RelativeLayout) findViewById(R.id.theme_remark_relative);
        remarkRelative.setOnClickListener(this);

        remarkArrow = (ImageView) findViewById(R.id.theme_remark_more_arrow);

        noRemarkText = (TextView) findViewById(R.id.theme_no_remark);

        remarkImage = (ImageView) findViewById(R.id.theme_remark_user_photo);
        bookBtn = (TextView) findViewById(R.id.theme_book_btn);
        bookBtn.setOnClickListener(this);

        Intent thisIntent = getIntent();
        // TYPE may come as an int or as a string. The -1 default signals that there is no int
        // extra, and then the string is parsed, for example "4" gives 4 (RESTAURANT).
        themeType = thisIntent.getIntExtra("TYPE", -1);
        if (themeType == -1) {
            themeType = Integer.valueOf(getIntent().getStringExtra("TYPE"));
        }
        // This title is shown as the venue name and is passed to the map.
        themeTitle = thisIntent.getExtras().getString("TITLE"); //传递的专题标题
        // The id follows the same fallback, but the string form is read from the lowercase "id"
        // key.
        themeId = thisIntent.getIntExtra("ID", -1);
        if (themeId == -1) {
            themeId = Integer.valueOf(getIntent().getStringExtra("id"));
        }
        // Starts the load only after the views are bound and themeId is known.
        doDetailLoad();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_title_back_ibtn:
                finish();
                break;
            case R.id.top_title_next_ibtn:
                doSaveLoad();
                break;
            case R.id.theme_info_image:
                // Without pictures the viewer starts with no "pic" extra. Before a successful load
                // the tap does nothing.
                if (items == null) {
                    break;
                }
                intent = new Intent(this, PictureViewActivity.class);
                if (items.item.picarray != null) {
                    intent.putStringArrayListExtra("pic", (items.item.picarray));
                }
                startActivity(intent);
                break;
            case R.id.theme_phone:
                // The view holds an underlined Spanned. toString drops the markup, so only the
                // number text goes on, with trim removing surrounding spaces.
                String phone = textViews[2].getText().toString().trim();
                Util.AlterPhone(this, phone);
                break;
            case R.id.theme_book_btn:
                if (Util.IsEmpty(AccountManager.getInstance().getUserid())) {
                    Toast.makeText(this, R.string.No_Login_Book, Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    intent = new Intent(this, BookActivity.class);
                    intent.putExtra("ID", themeId);
                    // BookActivity's own codes: 2 KTV, 11 hospital; hotels and restaurants match.
                    intent.putExtra("TYPE", themeType == ThemeType.KTV ? 2 : themeType == ThemeType.HOSPITAL ? 11 : themeType);
                    startActivity(intent);
                }
                break;
            // Both the remark button and the remark row use request code 1000, which
            // onActivityResult checks before reloading.
            case R.id.theme_remark_relativeBtn://评价按钮
                intent = new Intent(this, RemarkActivity.class);
                intent.putExtra("ID", themeId);
                intent.putExtra("TYPE", themeType);
                startActivityForResult(intent, 1000);
                break;
            case R.id.theme_remark_relative:
                intent = new Intent(this, RemarkActivity.class);
                intent.putExtra("ID", themeId);
                intent.putExtra("TYPE", themeType);
                startActivityForResult(intent, 1000);
                break;
            case R.id.top_title_linear:
                // Recomputed on every tap so that mapType follows the current themeType.
                GetMapType();
                intent = new Intent(this, WhhMapActivity.class);
                intent.putExtra("typeInfo", mapType);
                intent.putExtra("latitude", latitude);
                intent.putExtra("longitude", longitude);
                intent.putExtra("titleInfo", themeTitle);
                intent.putExtra("idInfo", mapId);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reload happens only for request 1000 with RESULT_OK and hasAddRemark true. A missing
        // extra counts as false.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            if (data.getBooleanExtra("hasAddRemark", false)) { //如果有添加评论，就刷新详细页面
                doDetailLoad();
            }
        }
    }

    @Override
    public void OnFailed(int status, String info, NetSceneBase netScene) {
        // Both scene references are cleared, whichever request failed.
        detailScene = null;
        saveScene = null;
        if (netScene instanceof GetCompanyDetailScene) {
            // A detail failure puts the error text in the overlay, where the retry button leads to
            // OnRetryClick.
            loadingHelper.ShowErrorInfo(GetErrorInfo(status, info));
        } else if (netScene instanceof FavAddScene) //网络错误处理(收藏)
        {
            // A favourite failure shows the server's info text as a toast.
            Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void OnSuccess(Object data, NetSceneBase netScene) {
        if (netScene instanceof GetCompanyDetailScene) {
            detailScene = null;
            items = (GetCompanyDetailItems) data;
            // The first picture becomes the header image. The listener's callbacks do nothing.
            if (items.item.picarray != null && items.item.picarray.size() > 0) {
                ImageLoader.getInstance().displayImage(items.item.picarray.get(0), themeImage, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
            }
            loadingHelper.Hide();
            // isbook 0 hides the booking button and 1 shows it.
            if (items.item.isbook == isNotHasBook) {
                bookBtn.setVisibility(View.GONE);
            } else if (items.item.isbook == isHasBook) {
                bookBtn.setVisibility(View.VISIBLE);
            }

            pid = items.item.pid;
            // The cost row is hidden for every pid except "4".
            if (!pid.equals("4")) {
                layout.setVisibility(View.GONE);
            }

            latitude = items.item.latitude;
            longitude = items.item.longitude;

            // The numeric id is turned into a string for the map's idInfo extra.
            mapId = items.item.id + "";

            // The name comes from the Intent title, not from the response.
            textViews[0].setText(themeTitle);
            textViews[1].setText(items.item.address);
            // The phone is wrapped in u tags so it is drawn underlined, like a tappable link.
            textViews[2].setText(Html.fromHtml("<u>" + items.item.phone + "</u>"));
            textViews[3].setText(items.item.introduce);

            textView_cost.setText(items.item.cost + "元");

            // userid is concatenated to a string before the emptiness test. An empty value means
            // there is no remark, so the placeholder and arrow show instead of the remark block.
            if (Util.IsEmpty("" + items.item.userid)) {
                remarkRelativeBtn.setVisibility(View.GONE);
                noRemarkText.setVisibility(View.VISIBLE);
                remarkArrow.setVisibility(View.VISIBLE);
            } else {
                noRemarkText.setVisibility(View.GONE);
                remarkArrow.setVisibility(View.GONE);
                remarkRelativeBtn.setVisibility(View.VISIBLE);

                textViews[5].setText(items.item.username);
                // time is parsed as a long before Util.convertTime formats it.
                textViews[6].setText(Util.convertTime(Long.parseLong("" + items.item.time)));
                textViews[7].setText(items.item.comment);

                // With an empty photo, remarkImage keeps whatever it showed before.
                if (!Util.IsEmpty(items.item.photo))
                    ImageLoader.getInstance().displayImage(items.item.photo, remarkImage);
                // star arrives as a string, for example "4.5" sets the rating to 4.5.
                starBar.setRating(Float.parseFloat(items.item.star));
            }
        } else if (netScene instanceof FavAddScene) {
            saveScene = null;
            Toast.makeText(this, R.string.Save_Success, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void OnRetryClick() {
        // A retry repeats the full detail load, overlay included.
        doDetailLoad();
    }
}
