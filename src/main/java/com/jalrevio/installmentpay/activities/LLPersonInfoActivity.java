/*
 * Builds a personal-details form in code, with pickers for marital status, education, income and
 * contact relation, a three-wheel province/city/district picker, and fields for address, contact
 * name and phone, then checks the entries and submits them. The region picker reads arrays and
 * maps that loadProvinceData builds from a bundled XML asset. onWheelChanged, updateCityWheel and
 * updateDistrictWheel keep provinceName, cityName, districtName and districtCode in step with the
 * wheels. submitInfo reads those fields together with the form views and sends one request, after
 * showing a toast for the first check that fails.
 */
package com.jalrevio.installmentpay.activities;

import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrevio.installmentpay.beans.LLCusiParam;
import com.jalrevio.installmentpay.datepicker.adapters.WheelArrayAdapter;
import com.jalrevio.installmentpay.datepicker.listeners.OnWheelChangedListener;
import com.jalrevio.installmentpay.datepicker.models.City;
import com.jalrevio.installmentpay.datepicker.models.District;
import com.jalrevio.installmentpay.datepicker.models.Province;
import com.jalrevio.installmentpay.datepicker.models.ProvinceXmlHandler;
import com.jalrevio.installmentpay.datepicker.views.WheelView;
import com.jalrevio.installmentpay.http.request.HttpRequestManager;
import com.jalrevio.installmentpay.options.ContactTypeOptions;
import com.jalrevio.installmentpay.options.EducationOptions;
import com.jalrevio.installmentpay.options.IncomeOptions;
import com.jalrevio.installmentpay.options.MaritalStatusOptions;
import com.jalrevio.installmentpay.util.RequestBuilder;
import com.jalrevio.installmentpay.util.ToastUtils;
import com.jalrevio.installmentpay.views.VerticalScrollView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * The activity is its own OnWheelChangedListener, so one onWheelChanged handles all three region
 * wheels and tells them apart by identity.
 */
public class LLPersonInfoActivity
		extends
			LLBaseActivity
		implements
			OnWheelChangedListener
{

	private RelativeLayout maritalRow;
	private RelativeLayout regionRow;
	private RelativeLayout educationRow;
	private RelativeLayout incomeRow;
	private RelativeLayout contactRow;

	private EditText nameEdit;
	private EditText addressEdit;
	private EditText phoneEdit;

	/**
	 * Maps a province name to its city names in XML order, so a city wheel position is an index
	 * into this array.
	 */
	protected Map<String, String[]> cityMap = new HashMap<String, String[]>();
	/**
	 * Maps a city name to its district names. Because the key is the city name alone, a later city
	 * with the same name replaces the earlier entry.
	 */
	protected Map<String, String[]> districtMap = new HashMap<String, String[]>();

	/**
	 * Maps a district name to its code across every province. When two districts share a name, the
	 * one read last keeps its code.
	 */
	protected Map<String, String> codeMap = new HashMap<String, String>();
	/**
	 * Maps a city name to its district codes at the same indices as the names in districtMap, so
	 * one wheel index picks both the name and the code.
	 */
	private Map<String, String[]> districtCodeMap = new HashMap<String, String[]>();

	/**
	 * The current region selection. loadProvinceData seeds it from the first district in the
	 * asset, the wheel handlers keep it current, and submitInfo reads it.
	 */
	protected String districtName = "";
	protected String districtCode = "";

	/**
	 * The province wheel items, where a wheel position is the index into this array.
	 */
	protected String[] provinceNames;
	protected String provinceName;
	protected String cityName;
	TextView maritalValue;
	TextView educationValue;
	TextView incomeValue;
	ArrayList<String> maritalOptions;
	ArrayList<String> educationOptions;
	ArrayList<String> incomeOptions;
	ArrayList<String> contactOptions;

	TextView regionValue;
	private WheelView provinceWheel;
	private WheelView cityWheel;
	private WheelView districtWheel;

	/**
	 * Replaced on every showOptionPicker call, so it only ever refers to the most recent picker.
	 */
	private OptionAdapter optionAdapter;

	TextView contactRelationValue;
	private Button submitButton;

	private RelativeLayout rootLayout;
	private LinearLayout formLayout;
	private RelativeLayout headerLayout;

	private ListView optionList;

	private TextView maritalLabel;
	boolean hasChanged = false;

	/**
	 * bindClickListeners must run after buildLayout, because the rows and the submit button it
	 * wires up are created there and are null before it.
	 */
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		initOptionLists();
		buildLayout();
		bindClickListeners();
	}

	private void initOptionLists()
	{
		maritalOptions = MaritalStatusOptions.getOptions();
		educationOptions = EducationOptions.getOptions();
		incomeOptions = IncomeOptions.getOptions();
		contactOptions = ContactTypeOptions.getOptions();
	}

	/**
	 * Rows are stacked in the order the add methods are called. The form is anchored to the
	 * header's id and the submit button to the form's id, so each anchor view is created before
	 * the view placed against it.
	 */
	private void buildLayout()
	{
		VerticalScrollView scrollView = new VerticalScrollView( context );
		scrollView.setLayoutParams( new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT ) );
		scrollView.setBackgroundColor( backgroundColor );

		rootLayout = createRootLayout( );
		headerLayout = createTitleBar( true );
		rootLayout.addView( headerLayout );

		formLayout = createLinearLayout( true, headerLayout.getId(), false );

		RelativeLayout tipRow = createRow( 36, backgroundColor );
		tipRow.addView( createLabel( true, wrapContent, padding, textSizeSmall, tipTextColor, "填写真实信息，有助于提高审核通过率哦！", noId ) );
		formLayout.addView( tipRow );

		formLayout.addView( createDivider( true, true, noId ) );
		addMaritalRow();
		addEducationRow();
		addIncomeRow();

		RelativeLayout spacerRow1 = createRow( 12, backgroundColor );
		spacerRow1.addView( createDivider( true, true, noId ) );
		formLayout.addView( spacerRow1 );

		addRegionRow();
		addAddressRow();

		RelativeLayout spacerRow2 = createRow( 12, backgroundColor );
		spacerRow2.addView( createDivider( true, true, noId ) );
		formLayout.addView( spacerRow2 );

		addContactRow();
		addNameRow();
		addPhoneRow();

		rootLayout.addView( formLayout );
		submitButton = createButton( formLayout.getId(), false, "提交" );
		rootLayout.addView( submitButton );
		scrollView.addView( rootLayout );
		setContentView( scrollView );
	}

	/**
	 * The number keyboard and the 11-character cap fit the exact-length phone check in submitInfo.
	 */
	private void addPhoneRow()
	{
		RelativeLayout row = createRow( 45, 0 );
		TextView label = createLabel( true, labelWidth, padding, textSizeNormal, textColor, "手机号　", noId );
		phoneEdit = createEditText( label.getId() );
		phoneEdit.setHint( "请输入正确的手机号码" );
		phoneEdit.setInputType( InputType.TYPE_CLASS_NUMBER );
		phoneEdit.setFilters( new InputFilter[] { new InputFilter.LengthFilter( 11 ) } );
		row.addView( label );
		row.addView( phoneEdit );
		row.addView( createDivider( true, true, noId ) );
		formLayout.addView( row );
	}

	private void addNameRow()
	{
		RelativeLayout row = createRow( 45, 0 );
		TextView label = createLabel( true, labelWidth, padding, textSizeNormal, textColor, "姓　名　", noId );
		nameEdit = createEditText( label.getId() );
		nameEdit.setHint( "请输入真实姓名" );
		row.addView( label );
		row.addView( nameEdit );
		row.addView( createDivider( true, true, noId ) );
		formLayout.addView( row );
	}

	/**
	 * Making the row itself focusable gives focus somewhere to land besides the address EditText.
	 */
	private void addAddressRow()
	{
		RelativeLayout row = createRow( 45, 0 );
		row.setFocusable( true );
		row.setFocusableInTouchMode( true );
		TextView label = createLabel( true, labelWidth, padding, textSizeNormal, textColor, "详细地址", noId );
		addressEdit = createEditText( label.getId() );
		addressEdit.setHint( "请填写详细地址（不少于8个汉字）" );
		row.addView( label );
		row.addView( addressEdit );
		row.addView( createDivider( true, true, noId ) );
		formLayout.addView( row );
	}

	/**
	 * The value view is positioned between the label and the arrow using their ids, so both are
	 * created first. The row is kept in a field so bindClickListeners can attach its listener.
	 */
	private void addRegionRow()
	{
		regionRow = createRow( 45, 0 );
		TextView label = createLabel( true, labelWidth, padding, textSizeNormal, textColor, "住宅地区", noId );
		ImageView arrow = createImageView( 8, 13, arrowMargin, "ll_next.png", "" );
		regionValue = createValueView( label.getId(), arrow.getId(), "请选择省市区" );
		regionRow.addView( label );
		regionRow.addView( arrow );
		regionRow.addView( regionValue );
		regionRow.addView( createDivider( true, true, noId ) );
		formLayout.addView( regionRow );
	}

	private void addContactRow()
	{
		contactRow = createRow( 45, 0 );
		TextView label = createLabel( true, labelWidth, padding, textSizeNormal, textColor, "联系人　", noId );
		ImageView arrow = createImageView( 8, 13, arrowMargin, "ll_next.png", "" );
		contactRelationValue = createValueView( label.getId(), arrow.getId(), "请选择联系人关系" );
		contactRow.addView( label );
		contactRow.addView( arrow );
		contactRow.addView( contactRelationValue );
		contactRow.addView( createDivider( true, true, noId ) );
		formLayout.addView( contactRow );
	}

	private void addIncomeRow()
	{
		incomeRow = createRow( 45, 0 );
		TextView label = createLabel( true, labelWidth, padding, textSizeNormal, textColor, "收入水平", noId );
		ImageView arrow = createImageView( 8, 13, arrowMargin, "ll_next.png", "" );
		incomeValue = createValueView( label.getId(), arrow.getId(), "请选择" );
		incomeRow.addView( label );
		incomeRow.addView( arrow );
		incomeRow.addView( incomeValue );
		incomeRow.addView( createDivider( true, true, noId ) );
		formLayout.addView( incomeRow );
	}

	private void addEducationRow()
	{
		educationRow = createRow( 45, 0 );
		TextView label = createLabel( true, labelWidth, padding, textSizeNormal, textColor, "文化程度", noId );
		ImageView arrow = createImageView( 8, 13, arrowMargin, "ll_next.png", "" );
		educationValue = createValueView( label.getId(), arrow.getId(), "请选择" );
		educationRow.addView( label );
		educationRow.addView( arrow );
		educationRow.addView( educationValue );
		educationRow.addView( createDivider( true, true, noId ) );
		formLayout.addView( educationRow );
	}

	private void addMaritalRow()
	{
		maritalRow = createRow( 45, 0 );
		maritalLabel = createLabel( true, labelWidth, padding, textSizeNormal, textColor, "婚姻状况", noId );
		ImageView arrow = createImageView( 8, 13, arrowMargin, "ll_next.png", "" );
		maritalValue = createValueView( maritalLabel.getId(), arrow.getId(), "请选择" );
		maritalRow.addView( maritalLabel );
		maritalRow.addView( arrow );
		maritalRow.addView( maritalValue );
		maritalRow.addView( createDivider( true, true, noId ) );
		formLayout.addView( maritalRow );
	}

	/**
	 * Each listener receives this activity. The option rows and the region row open pickers, and
	 * the button leads to the submission flow.
	 */
	private void bindClickListeners()
	{
		maritalRow.setOnClickListener( new MaritalClickListener( this ) );
		educationRow.setOnClickListener( new EducationClickListener( this ) );
		incomeRow.setOnClickListener( new IncomeClickListener( this ) );
		regionRow.setOnClickListener( new RegionClickListener( this ) );
		contactRow.setOnClickListener( new ContactClickListener( this ) );
		submitButton.setOnClickListener( new SubmitClickListener( this ) );
	}

	/**
	 * Runs the checks in form order and stops at the first failure with a toast. Only when every
	 * check passes does it build parameters and send a request. For picker rows, the only check is
	 * that the shown value text is not empty.
	 */
	final void submitInfo()
	{
		String maritalStatus = maritalValue.getText().toString().trim();
		if ( TextUtils.isEmpty( maritalStatus ) )
		{
			ToastUtils.showToast( context, "请选择婚姻状况" );
		}
		else
		{

			String education = educationValue.getText().toString().trim();
			if ( TextUtils.isEmpty( education ) )
			{
				ToastUtils.showToast( context, "请选择文化程度" );
			}
			else
			{
				String income = incomeValue.getText().toString().trim();
				if ( TextUtils.isEmpty( income ) )
				{
					ToastUtils.showToast( context, "请选择收入水平" );
				}
				else
				{
					String region = regionValue.getText().toString().trim();
					if ( TextUtils.isEmpty( region ) )
					{
						ToastUtils.showToast( context, "请选择省市区" );
					}
					else
					{
						String address = addressEdit.getText().toString().trim();
						if ( TextUtils.isEmpty( address ) )
						{
							ToastUtils.showToast( context, "请填写详细地址" );
						}
						else
						{
							// The length is counted in chars, so eight Chinese characters pass as
							// readily as eight letters. For example, a seven-character "北京市朝阳区路"
							// fails here.
							if ( address.length() < 8 )
							{
								ToastUtils.showToast( context, "请填写准确的详细地址" );
							}
							else
							{
								// Runs after the length check, so a too-short address never
								// reaches the character check.
								if ( !isValidAddress( address ) )
								{
									ToastUtils.showToast( context, "详细地址请勿包含特殊字符" );
								}
								else
								{
									String contactRelation = contactRelationValue.getText().toString().trim();
									if ( TextUtils.isEmpty( contactRelation ) )
									{
										ToastUtils.showToast( context, "请选择联系人关系" );
									}
									else
									{
										String contactname = nameEdit.getText().toString().trim();
										// Requires at least two characters after trimming. For
										// example, "李" is rejected and "李明" is accepted.
										if ( TextUtils.isEmpty( contactname ) || contactname.length() < (2) )
										{
											ToastUtils.showToast( context, "请准确填写联系人姓名" );
										}
										else
										{
											String phoneNum = phoneEdit.getText().toString().trim();
											// For example, "13800000000" passes, while
											// "23800000000" fails on its first digit and a
											// 10-digit number fails on length.
											if ( TextUtils.isEmpty( phoneNum ) || phoneNum.length() != (11) || !phoneNum.startsWith( "1" ) )
											{
												ToastUtils.showToast( context, "请准确填写联系人手机号码" );
											}
											else
											{
												// Picker texts are turned back into codes through
												// the same option classes that supplied the lists in
												// initOptionLists.
												LLCusiParam params = new LLCusiParam();
												params.setEducationBackgroud( EducationOptions.getCode( education ) );
												params.setSalaryLevel( IncomeOptions.getCode( income ) );
												params.setMaritalStatus( MaritalStatusOptions.getCode( maritalStatus ) );
												params.setDetailAddr( address );
												// The province, city and district names and codes
												// come from the wheel-state fields, not from the
												// text shown in regionValue.
												params.setProvinceName( provinceName );
												// Province and city codes are the first 2 and 4
												// chars of the district code. For example, "123456"
												// gives "12" and "1234". This requires districtCode
												// to have at least four characters, or substring
												// throws.
												params.setProvinceCode( districtCode.substring( 0, 2 ) );
												params.setCityName( cityName );
												params.setCityCode( districtCode.substring( 0, 4 ) );
												params.setDistrictName( districtName );
												params.setDistrictCode( districtCode );
												params.setContactName( contactname );
												params.setContactPhoneNum( phoneNum );
												params.setContactType( ContactTypeOptions.getCode( contactRelation ) );
												// The loading indicator is shown before the
												// asynchronous call, and SubmitResponseCallback
												// receives this activity.
												showLoading();
												HttpRequestManager.getInstance().submitPersonInfo( requestTag, context, RequestBuilder.build( context, params ), new SubmitResponseCallback( this ) );
											}

										}

									}
								}

							}
						}
					}
				}
			}
		}
	}

	private boolean isValidAddress( String address )
	{
		// Allows only ASCII letters, digits, the hyphen and the CJK range U+4E00 to U+9FA5, one or
		// more of them across the whole string. A space or a full-width comma makes the match
		// fail.
		String chinChar = "^[a-zA-Z0-9-\u4E00-\u9FA5]+$";
		Pattern pattern = Pattern.compile( chinChar );
		Matcher matcher = pattern.matcher( address );

		if ( matcher.matches() )
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Builds a dimmed overlay holding a title bar and a list of options, then shows it.
	 * OptionItemClickListener receives the target TextView and the same list, so a clicked
	 * position can be matched to its option text.
	 */
	void showOptionPicker( String title, TextView target, ArrayList<String> options )
	{
		RelativeLayout overlay = createRootLayout( );
		// In ARGB form, alpha 0x55 is 85 of 255, which is black at about one third opacity over
		// the form.
		overlay.setBackgroundColor( Color.parseColor( "#55000000" ) );
		LinearLayout panel = createLinearLayout( false, noId, true );
		panel.addView( createDivider( true, true, noId ) );
		RelativeLayout titleBar = createBarLayout( 44, backgroundColor, false, noId );
		titleBar.addView( createCenterText( 13, noId, itemMargin, textSizeNormal, textColor, title ) );
		titleBar.addView( createDivider( true, true, noId ) );
		panel.addView( titleBar );

		optionList = new ListView( context );
		optionAdapter = new OptionAdapter( options );
		optionList.setAdapter( optionAdapter );
		panel.addView( optionList );
		overlay.addView( panel );
		showOverlay( overlay );

		optionList.setOnItemClickListener( new OptionItemClickListener( this, target, options ) );
	}

	/**
	 * Returns a white vertical LinearLayout with a fresh id. It is placed below aboveId unless
	 * noId is passed, in which case no BELOW rule is added.
	 */
	protected LinearLayout createRowLayout( int aboveId )
	{
		LinearLayout layout = new LinearLayout( context );
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams( matchParent, wrapContent );
		if ( aboveId != noId )
		{
			params.addRule( RelativeLayout.BELOW, aboveId );
		}
		layout.setBackgroundColor( Color.WHITE );
		layout.setLayoutParams( params );
		layout.setId( nextId( ) );
		layout.setOrientation( LinearLayout.VERTICAL );
		return layout;
	}

	/**
	 * Backs the option list with strings. The row count is the list size, and each row shows
	 * items.get(position).
	 */
	class OptionAdapter
			extends
				BaseAdapter
	{
		ArrayList<String> items;

		public OptionAdapter( ArrayList<String> items )
		{
			this.items = items;
		}

		@Override
		public int getCount()
		{
			return items.size();
		}

		@Override
		public Object getItem( int position )
		{
			return null;
		}

		@Override
		public long getItemId( int position )
		{
			return 0;
		}

		@Override
		public View getView( int position, View convertView, ViewGroup parent )
		{
			// Builds a new 40-high white row with a centred label and a divider on every call.
			RelativeLayout row = createRow( 40, Color.WHITE );
			TextView label = createCenterText( 13, noId, itemMargin, textSizeNormal, textColor, "" );
			row.addView( label );
			row.addView( createDivider( true, true, noId ) );
			label.setText( items.get( position ) );
			return row;
		}
	}

	/**
	 * Needs loadProvinceData to have filled provinceNames and the maps first, because the province
	 * wheel adapter and both update calls index into them.
	 */
	final View createRegionPicker()
	{
		RelativeLayout overlay = createRootLayout( );
		overlay.setBackgroundColor( Color.parseColor( "#55000000" ) );
		LinearLayout panel = createLinearLayout( false, noId, true );
		RelativeLayout titleBar = createBarLayout( 44, backgroundColor, false, noId );
		TextView title = createCenterText( 13, noId, itemMargin, textSizeNormal, textColor, "选择省市区" );
		TextView cancelView = createLabel( true, 60, itemMargin, 13, actionTextColor, "取消", noId );
		cancelView.setPadding( padding, 0, 0, 0 );
		TextView confirmView = createActionText( itemMargin, 13, actionTextColor, "确定" );
		confirmView.setPadding( padding, padding, padding, padding );
		titleBar.addView( title );
		titleBar.addView( cancelView );
		titleBar.addView( confirmView );
		panel.addView( titleBar );
		LinearLayout wheelLayout = createRowLayout( noId );
		wheelLayout.setOrientation( LinearLayout.HORIZONTAL );
		// Each wheel has width 0 and weight 1 out of a weight sum of 3, so each takes one third of
		// the row. All three share one LayoutParams object.
		wheelLayout.setWeightSum( 3f );
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( 0, wrapContent );
		params.setMargins( 0, marginTop, 0, marginBottom );
		params.weight = 1;
		provinceWheel = new WheelView( context );
		cityWheel = new WheelView( context );
		districtWheel = new WheelView( context );
		provinceWheel.setLayoutParams( params );
		cityWheel.setLayoutParams( params );
		districtWheel.setLayoutParams( params );
		wheelLayout.addView( provinceWheel );
		wheelLayout.addView( cityWheel );
		wheelLayout.addView( districtWheel );
		panel.addView( wheelLayout );
		panel.addView( createDivider( true, false, wheelLayout.getId() ) );
		overlay.addView( panel );

		// Filling the wheels resets the city and district wheels to item 0. updateCityWheel
		// already calls updateDistrictWheel, so the second call rebuilds the district wheel for
		// the same city.
		provinceWheel.setAdapter( new WheelArrayAdapter<String>( provinceNames ) );
		updateCityWheel();
		updateDistrictWheel();
		provinceWheel.setCyclic( false );
		cityWheel.setCyclic( false );
		districtWheel.setCyclic( false );
		// Listeners are attached after the initial fill, so setting up the wheels sends nothing to
		// onWheelChanged.
		provinceWheel.addChangingListener( this );
		cityWheel.addChangingListener( this );
		districtWheel.addChangingListener( this );

		confirmView.setOnClickListener( new RegionConfirmClickListener( this ) );
		cancelView.setOnClickListener( new RegionCancelClickListener( this ) );

		return overlay;
	}

	/**
	 * Parses the asset with SAX and seeds the selection fields from the first province, its first
	 * city and that city's first district. It then fills provinceNames and the maps, in which
	 * names and codes line up index for index.
	 */
	protected void loadProvinceData()
	{
		AssetManager asset = getAssets();
		try
		{
			InputStream input = asset.open( "province_data_detail.xml" );
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser parser = spf.newSAXParser();
			ProvinceXmlHandler handler = new ProvinceXmlHandler();
			parser.parse( input, handler );
			input.close();
			List<Province> provinceList = handler.getProvinceList();
			if ( provinceList != null && !provinceList.isEmpty() )
			{
				provinceName = provinceList.get( 0 ).getName();
				List<City> cityList = provinceList.get( 0 ).getCityList();
				if ( cityList != null && !cityList.isEmpty() )
				{
					cityName = cityList.get( 0 ).getName();
					List<District> districtList = cityList.get( 0 ).getDistrictList();
					districtName = districtList.get( 0 ).getName();
					districtCode = districtList.get( 0 ).getCode();
				}
			}
			// provinceNames has one entry per parsed province, in XML order, matching the province
			// wheel positions.
			provinceNames = new String[ provinceList.size() ];
			for ( int i = 0; i < provinceList.size(); i++ )
			{
				// 遍历所有省的数据
				provinceNames[ i ] = provinceList.get( i ).getName();
				List<City> cities = provinceList.get( i ).getCityList();
				String[] cityNames = new String[ cities.size() ];
				for ( int j = 0; j < cities.size(); j++ )
				{
					// 遍历省下面的所有市的数据
					cityNames[ j ] = cities.get( j ).getName();
					List<District> districts = cities.get( j ).getDistrictList();
					String[] distrinctNameArray = new String[ districts.size() ];
					District[] distrinctArray = new District[ districts.size() ];
					String[] distrinctCodeArray = new String[ districts.size() ];
					for ( int k = 0; k < districts.size(); k++ )
					{
						// 遍历市下面所有区/县的数据
						District districtModel = new District( districts.get( k ).getName(), districts.get( k ).getCode() );
						// 区/县对应的编码，保存到codeMap
						codeMap.put( districts.get( k ).getName(), districts.get( k ).getCode() );
						distrinctArray[ k ] = districtModel;
						distrinctNameArray[ k ] = districtModel.getName();
						distrinctCodeArray[ k ] = districtModel.getCode();
					}
					// 市-区/县的数据，保存到districtMap
					districtMap.put( cityNames[ j ], distrinctNameArray );
					districtCodeMap.put( cityNames[ j ], distrinctCodeArray );
				}
				// 省-市的数据，保存到cityMap
				cityMap.put( provinceList.get( i ).getName(), cityNames );
			}
		}
		catch ( Throwable e )
		{
			// Any failure, including a parse error or a missing asset, is only printed. Maps
			// filled before the failure stay as they were.
			e.printStackTrace();
		}
	}

	@Override
	public void onWheelChanged( WheelView wheel, int oldValue, int newValue )
	{
		// Each level resets the levels below it. A province change rebuilds the city and district
		// wheels, and a city change rebuilds the district wheel, so the fields always describe one
		// consistent path.
		if ( wheel == provinceWheel )
		{
			updateCityWheel();
		}
		else if ( wheel == cityWheel )
		{
			// This rebuilds the district wheel at item 0 and sets cityName from the wheel's
			// current item before the block below uses newValue.
			updateDistrictWheel();
			// 市被更新时，同时更新区/县选择构件的数据
			{
				// The district wheel was reset to item 0 just above, so districtCode is set from
				// that district of this city.
				cityName = cityMap.get( provinceName )[ newValue ];
				districtCode = districtCodeMap.get( cityName )[ 0 ];
			}
		}
		else if ( wheel == districtWheel )
		{
			{

				// newValue indexes the name array stored for cityName, so cityName must already
				// match the city wheel. Its code is taken from the same index for that city.
				districtName = districtMap.get( cityName )[ newValue ];
				// Looking up by city and index keeps districts of the same name in different
				// cities apart.
				districtCode = districtCodeMap.get( cityName )[ newValue ];
			}
		}
	}

	/**
	 * Takes the city from the city wheel's current position within the current province and shows
	 * that city's districts. The selection is reset to the first district, and districtName and
	 * districtCode are set from index 0. For example, city index 1 of province P gives cityName =
	 * cityMap.get(P)[1].
	 */
	private void updateDistrictWheel()
	{
		int cityId = cityWheel.getCurrentItem();
		cityName = cityMap.get( provinceName )[ cityId ];
		String[] districts = districtMap.get( cityName );
		if ( districts == null )
		{
			// A single empty entry keeps the wheel non-empty when a city has no district array.
			districts = new String[] { "" };
		}
		districtWheel.setAdapter( new WheelArrayAdapter<String>( districts ) );
		districtWheel.setCurrentItem( 0 );
		districtName = districtMap.get( cityName )[ 0 ];
		districtCode = districtCodeMap.get( cityName )[ 0 ];
	}

	/**
	 * Takes the province from the province wheel position, shows that province's cities starting
	 * at the first one, and then refreshes the districts.
	 */
	private void updateCityWheel()
	{
		int provinceId = provinceWheel.getCurrentItem();
		provinceName = provinceNames[ provinceId ];
		String[] cities = cityMap.get( provinceName );
		if ( cities == null )
		{
			cities = new String[] { "" };
		}
		cityWheel.setAdapter( new WheelArrayAdapter<String>( cities ) );
		cityWheel.setCyclic( false );
		// This must come before updateDistrictWheel, which reads cityWheel.getCurrentItem().
		// Otherwise a city index from the previous province could overrun the shorter city array
		// of the new one.
		cityWheel.setCurrentItem( 0 );
		cityName = cities[ 0 ];
		updateDistrictWheel();
	}

}
