/*
 * Booking form for a business. The TYPE and ID extras choose the title and the booked target, and
 * four EditTexts collect the name, phone, party size and requirements. The date and time come only
 * from the managed picker dialogs, which share the mYear..mMinute fields with both display
 * methods. Button clicks post a message to dateAndTimeHandler, which calls showDialog.
 * onPrepareDialog then copies the current fields into the cached dialog. A valid form sends an
 * OrdersAddScene whose callback is this activity, and on success the screen closes one second
 * later.
 */
package com.galnovik.whh.remark.book;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.galnovik.account.AccountManager;
import com.galnovik.logic.OrdersAddScene;
import com.galnovik.network.NetSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.tools.Util;
import com.galnovik.whh.BaseActivity;
import com.galnovik.whh.R;

import java.util.Calendar;

public class BookActivity extends BaseActivity implements OnSceneCallBack, View.OnClickListener {

	TextView titleText;
	ImageView goBack;
    Button clearBtn,submitBtn,dateBtn,timeBtn;
    
    String	themeId,titleContent;
    /**
     * The index order is fixed: 0 name, 1 phone, 2 party size, 3 requirements. doSubmit and
     * doBookLoad both read the fields by these positions.
     */
    int[] bookViewId = {R.id.book_name_edit,R.id.book_phone_edit,R.id.book_num_edit,R.id.book_require_edit};
    EditText[] bookEdit = new EditText[bookViewId.length];
    String[] bookContent = new String[bookViewId.length];
    
    int themeType;
    
    EditText dateEdit,timeEdit;
    
    private int mYear,mMonth,mDay,mHour,mMinute;
    
    /**
     * SHOW_* are handler message codes, while the *_DIALOG_ID values are showDialog ids. The two
     * sets are kept distinct.
     */
    private static final int SHOW_DATE =0;
    private static final int SHOW_TIME =2;
    
    private static final int DATE_DIALOG_ID =1;
    private static final int TIME_DIALOG_ID =3;
    
    OrdersAddScene bookScene;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.book_layout);
		// setThemeInfo must run before titleInit, which displays titleContent. init must run
		// before setDateTime and setTimeOfDay, which write into dateEdit and timeEdit.
		setThemeInfo();
		titleInit();
		init();
		
		final Calendar c =Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay =c.get(Calendar.DAY_OF_MONTH);
		mHour = c.get(Calendar.HOUR_OF_DAY);
		mMinute = c.get(Calendar.MINUTE);
		setDateTime();
		setTimeOfDay();
	}
	
	private void setTimeOfDay(){
		final Calendar c =Calendar.getInstance();
		mHour = c.get(Calendar.HOUR_OF_DAY);
		mMinute = c.get(Calendar.MINUTE);
		updateTimeDisplay();
	}
	
	private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
		
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			mHour = hourOfDay;
			mMinute = minute;
			updateTimeDisplay();
		}
	};
	
	private void updateTimeDisplay(){
		// Only the minute is zero-padded: 9 and 5 display as 9:05, and 14 and 30 as 14:30.
		timeEdit.setText(new StringBuilder().append(mHour).append(":")
				.append(mMinute<10?"0"+mMinute:mMinute));
	}
	
	private void setDateTime() {
		Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		updateDateDisplay();
	}
	
	private void updateDateDisplay() {
		// Calendar months are zero-based, so 1 is added before padding: mMonth 0 with mDay 5
		// yields year-01-05.
		dateEdit.setText(new StringBuilder().append(mYear).append("-")
				.append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1))
				.append("-").append((mDay < 10) ? "0" + mDay : mDay));
	}
	
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear,
						int dayOfMonth) {
					mYear = year;
					mMonth = monthOfYear;
					mDay = dayOfMonth;
					updateDateDisplay();
				}
			};
	
	private Message msg;
	Handler dateAndTimeHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SHOW_DATE:
				showDialog(DATE_DIALOG_ID);
				break;
			case SHOW_TIME:
				showDialog(TIME_DIALOG_ID);
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// The framework builds each dialog once per id and reuses it afterwards. For any other id
		// the method returns null.
		Dialog dialog =null;
		switch (id) {
		case DATE_DIALOG_ID:
			dialog =new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
			break;
		case TIME_DIALOG_ID:
			dialog = new TimePickerDialog(this, mTimeSetListener, mHour, mMinute,true);
			break;
		}
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// This runs before every showing, so a reused dialog opens on the latest picked or reset
		// values and not on the values it was created with.
		switch (id) {
		case DATE_DIALOG_ID:
			((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
			break;
		case TIME_DIALOG_ID:
			((TimePickerDialog) dialog).updateTime(mHour, mMinute);
			break;
		}
	}
	
	
	private void titleInit() {
		titleText = (TextView) findViewById(R.id.top_title_textview);
		titleText.setText(titleContent);
		goBack = (ImageView) findViewById(R.id.top_title_back_ibtn);
		goBack.setOnClickListener(this);
	}
	
	
	private void init() {
		
		// "ID" comes as an int from ThemeInfo and as a String from the other detail screens.
		themeId =""+ getIntent().getExtras().get("ID");
		
		for(int i=0;i<bookViewId.length;i++){
			bookEdit[i] = (EditText)findViewById(bookViewId[i]);
		}

		dateEdit = (EditText)findViewById(R.id.book_date_edit);
		timeEdit = (EditText)findViewById(R.id.book_time_edit);
		// With focus off, the fields cannot be typed into, so their text comes only from
		// updateDateDisplay and updateTimeDisplay.
		dateEdit.setFocusable(false);
		timeEdit.setFocusable(false);
		
		dateBtn = (Button)findViewById(R.id.book_date_btn);
		timeBtn = (Button)findViewById(R.id.book_time_btn);
		submitBtn =(Button)findViewById(R.id.book_submit);
		clearBtn = (Button)findViewById(R.id.book_clear);
		
		dateBtn.setOnClickListener(this);
		timeBtn.setOnClickListener(this);
		submitBtn.setOnClickListener(this);
		clearBtn.setOnClickListener(this);
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.book_date_btn:
			msg =new Message();
			msg.what=SHOW_DATE;
			dateAndTimeHandler.sendMessage(msg);
			break;
		case R.id.book_time_btn:
			msg=new Message();
			msg.what=SHOW_TIME;
			dateAndTimeHandler.sendMessage(msg);
			break;
		case R.id.book_submit:
			doSubmit();
			break;
		case R.id.book_clear:
			doClear();
			break;
		case R.id.top_title_back_ibtn:
			finish();
			break;
		default:
			break;
		}
	}
	
	private void doClear() {
		for(int i=0;i<bookViewId.length;i++){
			if(bookEdit[i].getText().toString().trim()!=null){
				bookEdit[i].setText("");
			}
		}
		// Clearing also resets the date and time to the current moment, not to blank.
		setDateTime();
		setTimeOfDay();
		Toast.makeText(this, "数据清空完毕", Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Created when the activity is, and reused by every submit.
	 */
	Calendar setCalendar = Calendar.getInstance();
	private void doSubmit() {
		// set changes only year through minute. Seconds and milliseconds stay from when
		// setCalendar was created, and the past-time check below compares against them.
		setCalendar.set(mYear, mMonth, mDay, mHour, mMinute);

		// Only the first failing check is shown, in this order: empty name, phone or party size,
		// then phone format, then a past time, then a missing login.
		if (Util.IsEmpty(bookEdit[0].getText().toString().trim())) {
			Toast.makeText(this, "请填写联系人姓名", Toast.LENGTH_SHORT).show();
		}else if (Util.IsEmpty(bookEdit[1].getText().toString().trim())) {
			Toast.makeText(this, "请填写联系方式", Toast.LENGTH_SHORT).show();
		}else if (Util.IsEmpty(bookEdit[2].getText().toString().trim())) {
			Toast.makeText(this, "请填写预订人数", Toast.LENGTH_SHORT).show();
		}else if(!Util.isPhone(bookEdit[1].getText().toString().trim())){
			Toast.makeText(this, "联系号码填写格式错误，请重新输入", Toast.LENGTH_SHORT).show();
		}else{
			for(int i=0;i<bookViewId.length;i++){
				bookContent[i] =bookEdit[i].getText().toString().trim();
			}
			// the booking time must not lie in the past
			if(Calendar.getInstance().after(setCalendar)){
				Toast.makeText(this, "请填写正确的日期和时间", Toast.LENGTH_SHORT).show();
			}else{
				if(Util.IsEmpty(AccountManager.getInstance().getUserid())){
					Toast.makeText(this, R.string.No_Login_Book, Toast.LENGTH_SHORT).show();
				}else{
					doBookLoad();
				}
			}
		}
		
		
	}
	
	// title depends on the business category passed in as "TYPE"
	private void setThemeInfo() {
		// TYPE defaults to 0. Any value not listed below leaves titleContent null, so the title
		// shows no text.
		themeType = getIntent().getIntExtra("TYPE", 0);
		
		switch (themeType) {
		case 2:
			titleContent ="KTV预定";
			break;
		case 3:
			titleContent ="宾馆预订";
			break;
		case 4:
			titleContent ="饭店预订";
			break;
		case 5:
			titleContent ="快递预定";
			break;
		case 8:
			titleContent ="洗浴预定";
			break;
		case 9:
			titleContent ="酒吧预定";
			break;
		case 10:
			titleContent ="娱乐预定";
			break;
		case 11:
			titleContent ="医院预定";
			break;
		case 12:
			titleContent ="生活服务预定";
			break;

		default:
			break;
		}
	}

	private void doBookLoad() {
		// A new scene is made for each submit and kept in bookScene until a failure clears it.
		bookScene = new OrdersAddScene();
		// The order is the contact name (sent as username), userid, themeId, phone, party size, date
		// and time joined by one space, requirements, themeType.
		bookScene.doScene(this,bookEdit[0].getText().toString().trim(),
				AccountManager.getInstance().getUserid(), 
				themeId, 
				bookEdit[1].getText().toString().trim(), 
				bookEdit[2].getText().toString().trim(), 
				dateEdit.getText().toString().trim()+" "+timeEdit.getText().toString().trim(), 
				bookEdit[3].getText().toString().trim(), 
				themeType);
	}

	@Override
	public void OnFailed(int status, String info, NetSceneBase netScene) {
		// The form is left as it was, so the user can correct it and submit again.
		bookScene =null;
		this.ErrorAlert(status, info);
	}

	@Override
	public void OnSuccess(Object data, NetSceneBase netScene) {
		Toast.makeText(this,R.string.Book_Success, Toast.LENGTH_SHORT).show();
		// finish is delayed one second, so the success toast appears while the form is still open.
		new Handler().postDelayed(new Runnable() {  
            @Override
            public void run() {  
            	finish();
            }  
        }, 1000);
	}

	
}
