package com.cyvolio.moviebar;

public final class R {
	public static final class styleable {
		public static final int[] AnnularProgressView = { 0x7f010005, 0x7f010006 };

		public static final int AnnularProgressView_current_value = 0;

		public static final int AnnularProgressView_upto_value = 1;

		public static final int[] BGABanner = { 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
		0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013,
		0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018 };

		public static final int BGABanner_banner_indicatorGravity = 5;

		public static final int BGABanner_banner_isNeedShowIndicatorOnOnlyOnePage = 17;

		public static final int BGABanner_banner_isNumberIndicator = 13;

		public static final int BGABanner_banner_numberIndicatorBackground = 16;

		public static final int BGABanner_banner_numberIndicatorTextColor = 14;

		public static final int BGABanner_banner_numberIndicatorTextSize = 15;

		public static final int BGABanner_banner_pageChangeDuration = 8;

		public static final int BGABanner_banner_placeholderDrawable = 12;

		public static final int BGABanner_banner_pointAutoPlayAble = 6;

		public static final int BGABanner_banner_pointAutoPlayInterval = 7;

		public static final int BGABanner_banner_pointContainerBackground = 0;

		public static final int BGABanner_banner_pointContainerLeftRightPadding = 2;

		public static final int BGABanner_banner_pointDrawable = 1;

		public static final int BGABanner_banner_pointLeftRightMargin = 4;

		public static final int BGABanner_banner_pointTopBottomMargin = 3;

		public static final int BGABanner_banner_tipTextColor = 10;

		public static final int BGABanner_banner_tipTextSize = 11;

		public static final int BGABanner_banner_transitionEffect = 9;

		public static final int[] CalendarPickerView = { 0x010100d4, 0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c,
		0x7f01001d, 0x7f01001e };

		public static final int CalendarPickerView_android_background = 0;

		public static final int CalendarPickerView_dayBackground = 2;

		public static final int CalendarPickerView_dayTextColor = 3;

		public static final int CalendarPickerView_displayHeader = 5;

		public static final int CalendarPickerView_dividerColor = 1;

		public static final int CalendarPickerView_headerTextColor = 6;

		public static final int CalendarPickerView_titleTextColor = 4;

		public static final int[] CircleItem = { 0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022 };

		public static final int CircleItem_percentBottom = 3;

		public static final int CircleItem_percentLeft = 0;

		public static final int CircleItem_percentRight = 2;

		public static final int CircleItem_percentTop = 1;

		public static final int[] CirclePageIndicator = { 0x010100c4, 0x010100d4, 0x7f010000, 0x7f010003, 0x7f010023,
		0x7f010024, 0x7f010025, 0x7f010026, 0x7f010027 };

		public static final int CirclePageIndicator_android_background = 1;

		public static final int CirclePageIndicator_android_orientation = 0;

		public static final int CirclePageIndicator_centered = 2;

		public static final int CirclePageIndicator_fillColor = 4;

		public static final int CirclePageIndicator_pageColor = 5;

		public static final int CirclePageIndicator_radius = 6;

		public static final int CirclePageIndicator_snap = 7;

		public static final int CirclePageIndicator_strokeColor = 8;

		public static final int CirclePageIndicator_strokeWidth = 3;

		public static final int[] CircleProgressBar = { 0x7f010001, 0x7f010028, 0x7f010029, 0x7f01002a, 0x7f01002b,
		0x7f01002c, 0x7f01002d, 0x7f01002e, 0x7f01002f, 0x7f010030, 0x7f010031, 0x7f010032, 0x7f010033 };

		public static final int CircleProgressBar_background = 12;

		public static final int CircleProgressBar_circleProgress = 10;

		public static final int CircleProgressBar_circleStrokeWidth = 5;

		public static final int CircleProgressBar_max = 9;

		public static final int CircleProgressBar_maxHeight = 3;

		public static final int CircleProgressBar_maxWidth = 4;

		public static final int CircleProgressBar_minHeight = 1;

		public static final int CircleProgressBar_minWidth = 2;

		public static final int CircleProgressBar_progressColor = 6;

		public static final int CircleProgressBar_progress_direction = 0;

		public static final int CircleProgressBar_secondaryProgress = 11;

		public static final int CircleProgressBar_secondaryProgressColor = 7;

		public static final int CircleProgressBar_src = 8;

		public static final int[] ExtendedGridView = { 0x7f010034, 0x7f010035, 0x7f010036 };

		public static final int ExtendedGridView_scrollBarPanel = 0;

		public static final int ExtendedGridView_scrollBarPanelInAnimation = 1;

		public static final int ExtendedGridView_scrollBarPanelOutAnimation = 2;

		public static final int[] FancyCoverFlow = { 0x7f010037, 0x7f010038, 0x7f010039, 0x7f01003a, 0x7f01003b,
		0x7f01003c };

		public static final int FancyCoverFlow_actionDistance = 5;

		public static final int FancyCoverFlow_maxRotation = 3;

		public static final int FancyCoverFlow_scaleDownGravity = 4;

		public static final int FancyCoverFlow_unselectedAlpha = 0;

		public static final int FancyCoverFlow_unselectedSaturation = 1;

		public static final int FancyCoverFlow_unselectedScale = 2;

		public static final int[] LabelView = { 0x7f01003d, 0x7f01003e, 0x7f01003f, 0x7f010040, 0x7f010041, 0x7f010042,
		0x7f010043 };

		public static final int LabelView_ellipsize = 3;

		public static final int LabelView_lineSpacingExtra = 4;

		public static final int LabelView_maxline = 5;

		public static final int LabelView_text = 0;

		public static final int LabelView_textColor = 1;

		public static final int LabelView_textSize = 2;

		public static final int LabelView_vertival_position = 6;

		public static final int[] LineItemView = { 0x7f010044, 0x7f010045, 0x7f010046, 0x7f010047, 0x7f010048 };

		public static final int LineItemView_lineCheckboxKey = 4;

		public static final int LineItemView_lineIcon = 0;

		public static final int LineItemView_lineNotice = 3;

		public static final int LineItemView_lineSubtitle = 2;

		public static final int LineItemView_lineTitle = 1;

		public static final int[] LinePageIndicator = { 0x010100d4, 0x7f010000, 0x7f010002, 0x7f010003, 0x7f010004,
		0x7f010049, 0x7f01004a };

		public static final int LinePageIndicator_android_background = 0;

		public static final int LinePageIndicator_centered = 1;

		public static final int LinePageIndicator_gapWidth = 6;

		public static final int LinePageIndicator_lineWidth = 5;

		public static final int LinePageIndicator_selectedColor = 2;

		public static final int LinePageIndicator_strokeWidth = 3;

		public static final int LinePageIndicator_unselectedColor = 4;

		public static final int[] MultipleSelectionButton = { 0x7f01004b, 0x7f01004c, 0x7f01004d, 0x7f01004e, 0x7f01004f,
		0x7f010050, 0x7f010051, 0x7f010052, 0x7f010053, 0x7f010054 };

		public static final int MultipleSelectionButton_ascv_defaultSelection = 8;

		public static final int MultipleSelectionButton_ascv_equalWidth = 6;

		public static final int MultipleSelectionButton_ascv_identifier = 9;

		public static final int MultipleSelectionButton_ascv_items = 4;

		public static final int MultipleSelectionButton_ascv_selectedColor = 2;

		public static final int MultipleSelectionButton_ascv_selectedTextColor = 3;

		public static final int MultipleSelectionButton_ascv_stretch = 7;

		public static final int MultipleSelectionButton_ascv_unselectedColor = 1;

		public static final int MultipleSelectionButton_ascv_unselectedTextColor = 0;

		public static final int MultipleSelectionButton_ascv_values = 5;

		public static final int[] PagerSlidingTabStrip = { 0x7f010055, 0x7f010056, 0x7f010057, 0x7f010058, 0x7f010059,
		0x7f01005a, 0x7f01005b, 0x7f01005c, 0x7f01005d, 0x7f01005e, 0x7f01005f, 0x7f010060, 0x7f010061,
		0x7f010062, 0x7f010063, 0x7f010064, 0x7f010065 };

		public static final int PagerSlidingTabStrip_pstsDividerColor = 2;

		public static final int PagerSlidingTabStrip_pstsDividerPadding = 6;

		public static final int PagerSlidingTabStrip_pstsDividerWidth = 3;

		public static final int PagerSlidingTabStrip_pstsIndicatorColor = 0;

		public static final int PagerSlidingTabStrip_pstsIndicatorHeight = 4;

		public static final int PagerSlidingTabStrip_pstsPaddingMiddle = 12;

		public static final int PagerSlidingTabStrip_pstsScrollOffset = 8;

		public static final int PagerSlidingTabStrip_pstsShouldExpand = 10;

		public static final int PagerSlidingTabStrip_pstsTabBackground = 9;

		public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 7;

		public static final int PagerSlidingTabStrip_pstsTextAllCaps = 11;

		public static final int PagerSlidingTabStrip_pstsTextAlpha = 15;

		public static final int PagerSlidingTabStrip_pstsTextSelectedAlpha = 16;

		public static final int PagerSlidingTabStrip_pstsTextSelectedStyle = 14;

		public static final int PagerSlidingTabStrip_pstsTextStyle = 13;

		public static final int PagerSlidingTabStrip_pstsUnderlineColor = 1;

		public static final int PagerSlidingTabStrip_pstsUnderlineHeight = 5;

		public static final int[] PtrClassicHeader = { 0x7f010066 };

		public static final int PtrClassicHeader_ptr_rotate_ani_time = 0;

		public static final int[] PtrFrameLayout = { 0x7f010067, 0x7f010068, 0x7f010069, 0x7f01006a, 0x7f01006b,
		0x7f01006c, 0x7f01006d, 0x7f01006e };

		public static final int PtrFrameLayout_ptr_content = 1;

		public static final int PtrFrameLayout_ptr_duration_to_close = 4;

		public static final int PtrFrameLayout_ptr_duration_to_close_header = 5;

		public static final int PtrFrameLayout_ptr_header = 0;

		public static final int PtrFrameLayout_ptr_keep_header_when_refresh = 7;

		public static final int PtrFrameLayout_ptr_pull_to_fresh = 6;

		public static final int PtrFrameLayout_ptr_ratio_of_header_height_to_refresh = 3;

		public static final int PtrFrameLayout_ptr_resistance = 2;

		public static final int[] PullToRefresh = { 0x7f01006f, 0x7f010070, 0x7f010071, 0x7f010072, 0x7f010073,
		0x7f010074, 0x7f010075, 0x7f010076, 0x7f010077, 0x7f010078, 0x7f010079, 0x7f01007a, 0x7f01007b,
		0x7f01007c, 0x7f01007d, 0x7f01007e, 0x7f01007f, 0x7f010080, 0x7f010081, 0x7f010082, 0x7f010083,
		0x7f010084, 0x7f010085 };

		public static final int PullToRefresh_ptrAdapterViewBackground = 17;

		public static final int PullToRefresh_ptrAnimationStyle = 12;

		public static final int PullToRefresh_ptrDrawable = 6;

		public static final int PullToRefresh_ptrDrawableBottom = 19;

		public static final int PullToRefresh_ptrDrawableEnd = 8;

		public static final int PullToRefresh_ptrDrawableStart = 7;

		public static final int PullToRefresh_ptrDrawableTop = 18;

		public static final int PullToRefresh_ptrFooterRefreshViewShow = 22;

		public static final int PullToRefresh_ptrHeaderBackground = 1;

		public static final int PullToRefresh_ptrHeaderRefreshViewShow = 21;

		public static final int PullToRefresh_ptrHeaderSubTextColor = 3;

		public static final int PullToRefresh_ptrHeaderTextAppearance = 10;

		public static final int PullToRefresh_ptrHeaderTextColor = 2;

		public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;

		public static final int PullToRefresh_ptrMode = 4;

		public static final int PullToRefresh_ptrOverScroll = 9;

		public static final int PullToRefresh_ptrRecyclerViewExtrasEnabled = 15;

		public static final int PullToRefresh_ptrRefreshableViewBackground = 0;

		public static final int PullToRefresh_ptrRotateDrawableClockStyle = 20;

		public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 16;

		public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;

		public static final int PullToRefresh_ptrShowIndicator = 5;

		public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;

		public static final int[] RecyclerView = { 0x010100c4, 0x7f010086, 0x7f010087, 0x7f010088, 0x7f010089 };

		public static final int RecyclerView_android_orientation = 0;

		public static final int RecyclerView_layoutManager = 1;

		public static final int RecyclerView_reverseLayout = 3;

		public static final int RecyclerView_spanCount = 2;

		public static final int RecyclerView_stackFromEnd = 4;

		public static final int[] RotateProgress = { 0x7f01008a, 0x7f01008b, 0x7f01008c };

		public static final int RotateProgress_progress_width = 2;

		public static final int RotateProgress_rotate_height = 1;

		public static final int RotateProgress_rotate_width = 0;

		public static final int[] RoundProgressBar = { 0x7f01008d, 0x7f01008e, 0x7f01008f, 0x7f010090, 0x7f010091,
		0x7f010092, 0x7f010093, 0x7f010094 };

		public static final int RoundProgressBar_progressbarmax = 5;

		public static final int RoundProgressBar_progressbartextColor = 3;

		public static final int RoundProgressBar_progressbartextSize = 4;

		public static final int RoundProgressBar_roundColor = 0;

		public static final int RoundProgressBar_roundProgressColor = 1;

		public static final int RoundProgressBar_roundWidth = 2;

		public static final int RoundProgressBar_style = 7;

		public static final int RoundProgressBar_textIsDisplayable = 6;

		public static final int[] SlidingMenu = { 0x7f010095, 0x7f010096, 0x7f010097, 0x7f010098, 0x7f010099, 0x7f01009a,
		0x7f01009b, 0x7f01009c, 0x7f01009d, 0x7f01009e, 0x7f01009f, 0x7f0100a0, 0x7f0100a1, 0x7f0100a2 };

		public static final int SlidingMenu_behindOffset = 3;

		public static final int SlidingMenu_behindScrollScale = 5;

		public static final int SlidingMenu_behindWidth = 4;

		public static final int SlidingMenu_fadeDegree = 11;

		public static final int SlidingMenu_fadeEnabled = 10;

		public static final int SlidingMenu_mode = 0;

		public static final int SlidingMenu_selectorDrawable = 13;

		public static final int SlidingMenu_selectorEnabled = 12;

		public static final int SlidingMenu_shadowDrawable = 8;

		public static final int SlidingMenu_shadowWidth = 9;

		public static final int SlidingMenu_touchModeAbove = 6;

		public static final int SlidingMenu_touchModeBehind = 7;

		public static final int SlidingMenu_viewAbove = 1;

		public static final int SlidingMenu_viewBehind = 2;

		public static final int[] SniffOptimizeLabelView = { 0x7f0100a3, 0x7f0100a4, 0x7f0100a5, 0x7f0100a6, 0x7f0100a7,
		0x7f0100a8, 0x7f0100a9 };

		public static final int SniffOptimizeLabelView_sniff_optimize_ellipsize = 3;

		public static final int SniffOptimizeLabelView_sniff_optimize_lineSpacingExtra = 4;

		public static final int SniffOptimizeLabelView_sniff_optimize_maxLine = 5;

		public static final int SniffOptimizeLabelView_sniff_optimize_text = 0;

		public static final int SniffOptimizeLabelView_sniff_optimize_textColor = 1;

		public static final int SniffOptimizeLabelView_sniff_optimize_textSize = 2;

		public static final int SniffOptimizeLabelView_sniff_optimize_verticalPosition = 6;

		public static final int[] SwitchButton = { 0x7f0100aa, 0x7f0100ab, 0x7f0100ac, 0x7f0100ad, 0x7f0100ae,
		0x7f0100af, 0x7f0100b0, 0x7f0100b1, 0x7f0100b2, 0x7f0100b3, 0x7f0100b4, 0x7f0100b5, 0x7f0100b6,
		0x7f0100b7, 0x7f0100b8, 0x7f0100b9, 0x7f0100ba, 0x7f0100bb, 0x7f0100bc, 0x7f0100bd, 0x7f0100be };

		public static final int SwitchButton_Radius = 15;

		public static final int SwitchButton_animationVelocity = 14;

		public static final int SwitchButton_insetBottom = 20;

		public static final int SwitchButton_insetLeft = 17;

		public static final int SwitchButton_insetRight = 18;

		public static final int SwitchButton_insetTop = 19;

		public static final int SwitchButton_measureFactor = 16;

		public static final int SwitchButton_offColor = 11;

		public static final int SwitchButton_offDrawable = 1;

		public static final int SwitchButton_onColor = 10;

		public static final int SwitchButton_onDrawable = 0;

		public static final int SwitchButton_thumbColor = 12;

		public static final int SwitchButton_thumbDrawable = 2;

		public static final int SwitchButton_thumbPressedColor = 13;

		public static final int SwitchButton_thumb_height = 9;

		public static final int SwitchButton_thumb_margin = 3;

		public static final int SwitchButton_thumb_marginBottom = 5;

		public static final int SwitchButton_thumb_marginLeft = 6;

		public static final int SwitchButton_thumb_marginRight = 7;

		public static final int SwitchButton_thumb_marginTop = 4;

		public static final int SwitchButton_thumb_width = 8;

		public static final int[] Themes = { 0x7f0100bf };

		public static final int Themes_waveViewStyle = 0;

		public static final int[] TitlePageIndicator = { 0x01010095, 0x01010098, 0x010100d4, 0x7f010002, 0x7f0100c0,
		0x7f0100c1, 0x7f0100c2, 0x7f0100c3, 0x7f0100c4, 0x7f0100c5, 0x7f0100c6, 0x7f0100c7, 0x7f0100c8,
		0x7f0100c9, 0x7f0100ca };

		public static final int TitlePageIndicator_android_background = 2;

		public static final int TitlePageIndicator_android_textColor = 1;

		public static final int TitlePageIndicator_android_textSize = 0;

		public static final int TitlePageIndicator_clipPadding = 4;

		public static final int TitlePageIndicator_footerColor = 5;

		public static final int TitlePageIndicator_footerIndicatorHeight = 8;

		public static final int TitlePageIndicator_footerIndicatorStyle = 7;

		public static final int TitlePageIndicator_footerIndicatorUnderlinePadding = 9;

		public static final int TitlePageIndicator_footerLineHeight = 6;

		public static final int TitlePageIndicator_footerPadding = 10;

		public static final int TitlePageIndicator_linePosition = 11;

		public static final int TitlePageIndicator_selectedBold = 12;

		public static final int TitlePageIndicator_selectedColor = 3;

		public static final int TitlePageIndicator_titlePadding = 13;

		public static final int TitlePageIndicator_topPadding = 14;

		public static final int[] ToggleButtonView = { 0x0101014f };

		public static final int ToggleButtonView_android_text = 0;

		public static final int[] TopBar = { 0x7f0100cb, 0x7f0100cc, 0x7f0100cd, 0x7f0100ce, 0x7f0100cf, 0x7f0100d0,
		0x7f0100d1, 0x7f0100d2 };

		public static final int TopBar_barStyle = 0;

		public static final int TopBar_leftButtonDrawable = 4;

		public static final int TopBar_leftButtonText = 5;

		public static final int TopBar_rightButtonDrawable = 6;

		public static final int TopBar_rightButtonText = 7;

		public static final int TopBar_titleBackground = 3;

		public static final int TopBar_topbarTitle = 1;

		public static final int TopBar_topbarTitleAlign = 2;

		public static final int[] UltimateRecyclerView = { 0x7f0100d3 };

		public static final int UltimateRecyclerView_ptrURecyclerViewExtrasEnabled = 0;

		public static final int[] UnderlinePageIndicator = { 0x010100d4, 0x7f010002, 0x7f0100d4, 0x7f0100d5, 0x7f0100d6 };

		public static final int UnderlinePageIndicator_android_background = 0;

		public static final int UnderlinePageIndicator_fadeDelay = 3;

		public static final int UnderlinePageIndicator_fadeLength = 4;

		public static final int UnderlinePageIndicator_fades = 2;

		public static final int UnderlinePageIndicator_selectedColor = 1;

		public static final int[] ViewPagerIndicator = { 0x7f0100d7, 0x7f0100d8, 0x7f0100d9, 0x7f0100da, 0x7f0100db,
		0x7f0100dc };

		public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;

		public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;

		public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;

		public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 4;

		public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 3;

		public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;

		public static final int[] WaveView = { 0x7f0100dd, 0x7f0100de, 0x7f0100df, 0x7f0100e0, 0x7f0100e1, 0x7f0100e2 };

		public static final int WaveView_above_wave_color = 0;

		public static final int WaveView_blow_wave_color = 1;

		public static final int WaveView_progress = 2;

		public static final int WaveView_wave_height = 4;

		public static final int WaveView_wave_hz = 5;

		public static final int WaveView_wave_length = 3;

		public static final int[] calendar_cell = { 0x7f0100e3, 0x7f0100e4, 0x7f0100e5, 0x7f0100e6, 0x7f0100e7,
		0x7f0100e8, 0x7f0100e9 };

		public static final int calendar_cell_state_current_month = 1;

		public static final int calendar_cell_state_highlighted = 6;

		public static final int calendar_cell_state_range_first = 3;

		public static final int calendar_cell_state_range_last = 5;

		public static final int calendar_cell_state_range_middle = 4;

		public static final int calendar_cell_state_selectable = 0;

		public static final int calendar_cell_state_today = 2;

		public static final int[] lineItemLayout = { 0x7f0100ea, 0x7f0100eb, 0x7f0100ec, 0x7f0100ed, 0x7f0100ee,
		0x7f0100ef, 0x7f0100f0, 0x7f0100f1 };

		public static final int lineItemLayout_checkboxKeys = 3;

		public static final int lineItemLayout_checkboxVals = 4;

		public static final int lineItemLayout_dividerDrawable = 7;

		public static final int lineItemLayout_icons = 5;

		public static final int lineItemLayout_itemLayout = 6;

		public static final int lineItemLayout_notices = 2;

		public static final int lineItemLayout_subtitles = 1;

		public static final int lineItemLayout_titles = 0;
	}

	public static final class style {
		public static final int AppBaseTheme = 0x7f080000;
		public static final int TextAppearance_StatusBar_EventContent = 0x7f080001;
		public static final int AnimationActivity = 0x7f080002;
		public static final int AppTheme = 0x7f080003;
		public static final int BaseDialog = 0x7f080004;
		public static final int CalendarCell = 0x7f080005;
		public static final int CalendarCell_CalendarDate = 0x7f080006;
		public static final int CalendarCell_DayHeader = 0x7f080007;
		public static final int CalendarTitle = 0x7f080008;
		public static final int CloudDiskCheckBox = 0x7f080009;
		public static final int CloudDiskFrgTagText = 0x7f08000a;
		public static final int DialogDropdownAnimation = 0x7f08000b;
		public static final int DialogPopupAnimation = 0x7f08000c;
		public static final int DialogScaleupAnimation = 0x7f08000d;
		public static final int ImageTextUploadingBottom = 0x7f08000e;
		public static final int ImageViewerTheme = 0x7f08000f;
		public static final int MD = 0x7f080010;
		public static final int MovieRatingBarStyle = 0x7f080011;
		public static final int ShadeTextLookOverProgress = 0x7f080012;
		public static final int SimpleDialog = 0x7f080013;
		public static final int SimpleFullScreenDialog = 0x7f080014;
		public static final int SniffOptimizeDialogAnimation = 0x7f080015;
		public static final int SniffOptimizeSearchResultDialog = 0x7f080016;
		public static final int SniffOptimizeSearchTermsDialog = 0x7f080017;
		public static final int TextAppearance_TabPageIndicator = 0x7f080018;
		public static final int TextAppearancePullToRefreshSubText = 0x7f080019;
		public static final int TextAppearancePullToRefreshText = 0x7f08001a;
		public static final int TextLookOverProgress = 0x7f08001b;
		public static final int Theme_PageIndicatorDefaults = 0x7f08001c;
		public static final int Theme_UMDefault = 0x7f08001d;
		public static final int Theme_UMDialog = 0x7f08001e;
		public static final int ThemeLightNoTitleWithAnimation = 0x7f08001f;
		public static final int ThemeNoTitleWithAnimation = 0x7f080020;
		public static final int Widget = 0x7f080021;
		public static final int Widget_IconPageIndicator = 0x7f080022;
		public static final int Widget_TabPageIndicator = 0x7f080023;
		public static final int bt_dialog = 0x7f080024;
		public static final int btn_kuainiao_setting = 0x7f080025;
		public static final int common_button_text = 0x7f080026;
		public static final int custom_dialog = 0x7f080027;
		public static final int custom_shape_dialog = 0x7f080028;
		public static final int dc_bt_dialog = 0x7f080029;
		public static final int dialog_animation = 0x7f08002a;
		public static final int dlg_confirm_bottom_button_txt = 0x7f08002b;
		public static final int dlg_confirm_content_txt = 0x7f08002c;
		public static final int dlg_confirm_right_button_txt = 0x7f08002d;
		public static final int dlg_confirm_title_txt = 0x7f08002e;
		public static final int dlg_confrim_left_button_txt = 0x7f08002f;
		public static final int dlg_content_txt = 0x7f080030;
		public static final int dlg_left_button_txt = 0x7f080031;
		public static final int dlg_right_button_txt = 0x7f080032;
		public static final int dlg_title_txt = 0x7f080033;
		public static final int kb_dlg_single_button_txt = 0x7f080034;
		public static final int list_dialog_bg = 0x7f080035;
		public static final int login_hint_text = 0x7f080036;
		public static final int main_bottom_btn_style = 0x7f080037;
		public static final int mine_x9_list_item_layout_style = 0x7f080038;
		public static final int sort_popup_anim = 0x7f080039;
		public static final int sort_popup_item_layout = 0x7f08003a;
		public static final int sort_popup_textview = 0x7f08003b;
		public static final int text_about_contact = 0x7f08003c;
		public static final int text_flag_01 = 0x7f08003d;
		public static final int text_kuainiao_description_detail = 0x7f08003e;
		public static final int text_kuainiao_description_title = 0x7f08003f;
		public static final int umeng_socialize_action_bar_item_im = 0x7f080040;
		public static final int umeng_socialize_action_bar_item_tv = 0x7f080041;
		public static final int umeng_socialize_action_bar_itemlayout = 0x7f080042;
		public static final int umeng_socialize_dialog_anim_fade = 0x7f080043;
		public static final int umeng_socialize_dialog_animations = 0x7f080044;
		public static final int umeng_socialize_divider = 0x7f080045;
		public static final int umeng_socialize_edit_padding = 0x7f080046;
		public static final int umeng_socialize_list_item = 0x7f080047;
		public static final int umeng_socialize_popup_dialog = 0x7f080048;
		public static final int umeng_socialize_popup_dialog_anim = 0x7f080049;
		public static final int umeng_socialize_shareboard_animation = 0x7f08004a;
		public static final int update_dlg_confirm_btn = 0x7f08004b;
		public static final int update_dlg_content = 0x7f08004c;
		public static final int update_dlg_root_layout = 0x7f08004d;
		public static final int update_dlg_title = 0x7f08004e;
		public static final int xzb_info_content_text = 0x7f08004f;
		public static final int xzb_info_title_text = 0x7f080050;
		public static final int xzb_listview_style = 0x7f080051;
		public static final int xzb_tab_text = 0x7f080052;
	}

	public static final class string {
		public static final int UMAppUpdate = 0x7f060135;
		public static final int UMBreak_Network = 0x7f060136;
		public static final int UMDialog_InstallAPK = 0x7f060137;
		public static final int UMGprsCondition = 0x7f060138;
		public static final int UMIgnore = 0x7f060139;
		public static final int UMNewVersion = 0x7f06013a;
		public static final int UMNotNow = 0x7f06013b;
		public static final int UMTargetSize = 0x7f06013c;
		public static final int UMToast_IsUpdating = 0x7f06013d;
		public static final int UMUpdateCheck = 0x7f060159;
		public static final int UMUpdateContent = 0x7f06013e;
		public static final int UMUpdateNow = 0x7f06013f;
		public static final int UMUpdateSize = 0x7f060140;
		public static final int UMUpdateTitle = 0x7f060141;
		public static final int about_title = 0x7f060003;
		public static final int access_denied = 0x7f06015a;
		public static final int action_settings = 0x7f06015b;
		public static final int activity_resolver_use_always = 0x7f060004;
		public static final int activity_resolver_use_once = 0x7f060005;
		public static final int ad_tip_msg = 0x7f06015c;
		public static final int ad_version = 0x7f06015d;
		public static final int add = 0x7f060006;
		public static final int add_album_hint = 0x7f060007;
		public static final int add_to_quick_access = 0x7f060008;
		public static final int album_add_btn_text = 0x7f060009;
		public static final int album_add_fail = 0x7f06000a;
		public static final int album_add_pics = 0x7f06000b;
		public static final int album_add_success = 0x7f06000c;
		public static final int album_add_title = 0x7f06000d;
		public static final int album_create_fail = 0x7f06000e;
		public static final int album_create_success = 0x7f06000f;
		public static final int album_delete_fail = 0x7f060010;
		public static final int album_delete_file_fail = 0x7f060011;
		public static final int album_delete_success = 0x7f060012;
		public static final int album_dialog_refreshing = 0x7f060013;
		public static final int album_empty_tips = 0x7f060014;
		public static final int album_fileview_selectd_pics = 0x7f060015;
		public static final int album_fileview_selectd_videos = 0x7f060016;
		public static final int album_inner_player = 0x7f060017;
		public static final int album_modify_fail = 0x7f060018;
		public static final int album_modify_success = 0x7f060019;
		public static final int album_network_err = 0x7f06001a;
		public static final int album_not_exist = 0x7f06001b;
		public static final int album_rename_btn_text = 0x7f06001c;
		public static final int album_rename_fail = 0x7f06001d;
		public static final int album_rename_success = 0x7f06001e;
		public static final int album_rename_title = 0x7f06001f;
		public static final int album_select_title = 0x7f060020;
		public static final int album_toolbar_add = 0x7f060021;
		public static final int album_video_duration_hour = 0x7f060022;
		public static final int album_video_duration_minute = 0x7f060023;
		public static final int album_video_duration_second = 0x7f060024;
		public static final int all_data_load_complete = 0x7f06015e;
		public static final int app_full_name = 0x7f060025;
		public static final int app_label = 0x7f060103;
		public static final int app_name = 0x7f060026;
		public static final int auto_restart_under_wifi = 0x7f060104;
		public static final int back = 0x7f060027;
		public static final int backup = 0x7f06015f;
		public static final int backup_introduce = 0x7f060160;
		public static final int backup_status_backuping = 0x7f060161;
		public static final int backup_status_no_filesyet = 0x7f060162;
		public static final int backup_status_preparing = 0x7f060163;
		public static final int btn_clean_history = 0x7f060164;
		public static final int btn_delete_history = 0x7f060165;
		public static final int button_cancel_download = 0x7f060105;
		public static final int button_queue_for_wifi = 0x7f060106;
		public static final int button_start_now = 0x7f060107;
		public static final int buy_new_device_text = 0x7f060028;
		public static final int cached = 0x7f060029;
		public static final int caching = 0x7f06002a;
		public static final int cancel = 0x7f06002b;
		public static final int cant_get_pid_toast = 0x7f06002c;
		public static final int cloud_action_bind_device = 0x7f060166;
		public static final int cloud_action_buy_device = 0x7f060167;
		public static final int cloud_action_diagnostic = 0x7f060168;
		public static final int cloud_action_login = 0x7f060169;
		public static final int cloud_all_select = 0x7f06016a;
		public static final int cloud_cannot_delete_disk = 0x7f06016b;
		public static final int cloud_cannot_edit_in_root = 0x7f06016c;
		public static final int cloud_delete_dir_confirm = 0x7f06016d;
		public static final int cloud_delete_doc_confirm = 0x7f06016e;
		public static final int cloud_delete_fail_batch = 0x7f06016f;
		public static final int cloud_delete_file_confirm = 0x7f060170;
		public static final int cloud_delete_file_dialog_title = 0x7f060171;
		public static final int cloud_delete_file_fail = 0x7f060172;
		public static final int cloud_delete_file_not_exist = 0x7f060173;
		public static final int cloud_delete_file_success = 0x7f060174;
		public static final int cloud_delete_no_authority = 0x7f060175;
		public static final int cloud_delete_photo_fail = 0x7f060176;
		public static final int cloud_delete_photo_fail_batch = 0x7f060177;
		public static final int cloud_delete_photo_success = 0x7f060178;
		public static final int cloud_delete_task_dialog_title = 0x7f060179;
		public static final int cloud_delete_video_fail = 0x7f06017a;
		public static final int cloud_delete_video_fail_batch = 0x7f06017b;
		public static final int cloud_delete_video_success = 0x7f06017c;
		public static final int cloud_deleteing = 0x7f06017d;
		public static final int cloud_deleteing_photo = 0x7f06017e;
		public static final int cloud_deleteing_video = 0x7f06017f;
		public static final int cloud_disk_frg_tag_all = 0x7f060180;
		public static final int cloud_disk_frg_tag_doc = 0x7f060181;
		public static final int cloud_disk_frg_tag_photo = 0x7f060182;
		public static final int cloud_disk_frg_tag_recent = 0x7f060183;
		public static final int cloud_disk_frg_tag_video = 0x7f060184;
		public static final int cloud_edit = 0x7f060185;
		public static final int cloud_file_not_exist = 0x7f060186;
		public static final int cloud_file_preview_fail = 0x7f060187;
		public static final int cloud_file_source = 0x7f060188;
		public static final int cloud_list_dialog_cancel = 0x7f060189;
		public static final int cloud_list_dialog_confirm = 0x7f06018a;
		public static final int cloud_menu_title_dir = 0x7f06018b;
		public static final int cloud_menu_title_doc = 0x7f06018c;
		public static final int cloud_menu_title_file = 0x7f06018d;
		public static final int cloud_movie_count = 0x7f06018e;
		public static final int cloud_my_movies = 0x7f06018f;
		public static final int cloud_no_select = 0x7f060190;
		public static final int cloud_obtain_data_fail = 0x7f060191;
		public static final int cloud_obtain_disk_info_fail = 0x7f060192;
		public static final int cloud_obtaining_data = 0x7f060193;
		public static final int cloud_obtaining_disk_info = 0x7f060194;
		public static final int cloud_query_dir_fail = 0x7f060195;
		public static final int cloud_querying_dir = 0x7f060196;
		public static final int cloud_recent_more_files = 0x7f060197;
		public static final int cloud_root_menu = 0x7f060198;
		public static final int cloud_save = 0x7f060199;
		public static final int cloud_scan_none_doc = 0x7f06019a;
		public static final int cloud_scan_none_photo = 0x7f06019b;
		public static final int cloud_scan_none_video = 0x7f06019c;
		public static final int cloud_scaning = 0x7f06019d;
		public static final int cloud_search_empty_word = 0x7f06019e;
		public static final int cloud_search_no_result = 0x7f06019f;
		public static final int cloud_searching = 0x7f0601a0;
		public static final int cloud_select = 0x7f0601a1;
		public static final int cloud_select_file = 0x7f0601a2;
		public static final int cloud_select_none_delete_file = 0x7f0601a3;
		public static final int cloud_select_none_delete_photo = 0x7f0601a4;
		public static final int cloud_select_none_delete_video = 0x7f0601a5;
		public static final int cloud_select_none_save_file = 0x7f0601a6;
		public static final int cloud_select_none_save_photo = 0x7f0601a7;
		public static final int cloud_select_none_save_video = 0x7f0601a8;
		public static final int cloud_select_none_upload_file = 0x7f0601a9;
		public static final int cloud_select_not_support_delete_movie_set = 0x7f0601aa;
		public static final int cloud_select_not_support_save_dir = 0x7f0601ab;
		public static final int cloud_select_not_support_save_movie_set = 0x7f0601ac;
		public static final int cloud_select_upload_file = 0x7f0601ad;
		public static final int cloud_select_upload_to_dir = 0x7f0601ae;
		public static final int cloud_selected_count = 0x7f0601af;
		public static final int cloud_sort = 0x7f0601b0;
		public static final int cloud_tip_disk_not_connect = 0x7f0601b1;
		public static final int cloud_tip_load_fail = 0x7f0601b2;
		public static final int cloud_tip_load_success = 0x7f0601b3;
		public static final int cloud_tip_loading = 0x7f0601b4;
		public static final int cloud_tip_no_device = 0x7f0601b5;
		public static final int cloud_tip_no_disk = 0x7f0601b6;
		public static final int cloud_tip_not_login = 0x7f0601b7;
		public static final int cloud_tip_pc_device = 0x7f0601b8;
		public static final int cloud_to_select_disk = 0x7f0601b9;
		public static final int cloud_today = 0x7f0601ba;
		public static final int cloud_upload_file_not_exist = 0x7f0601bb;
		public static final int cloud_upload_to_dir = 0x7f0601bc;
		public static final int cloud_upload_with_count = 0x7f0601bd;
		public static final int com_facebook_loading = 0x7f0601be;
		public static final int commit = 0x7f06002d;
		public static final int common_looking_up = 0x7f0601bf;
		public static final int confirm = 0x7f06002e;
		public static final int connect_device_abnormal = 0x7f0601c0;
		public static final int copy_right = 0x7f06002f;
		public static final int create = 0x7f0601c1;
		public static final int cube_ptr_hours_ago = 0x7f060142;
		public static final int cube_ptr_last_update = 0x7f060143;
		public static final int cube_ptr_minutes_ago = 0x7f060144;
		public static final int cube_ptr_pull_down = 0x7f060145;
		public static final int cube_ptr_pull_down_to_refresh = 0x7f060146;
		public static final int cube_ptr_refresh_complete = 0x7f060147;
		public static final int cube_ptr_refreshing = 0x7f060148;
		public static final int cube_ptr_release_to_refresh = 0x7f060149;
		public static final int cube_ptr_seconds_ago = 0x7f06014a;
		public static final int cur_device_offline_dialog_judge = 0x7f0601c2;
		public static final int cur_device_offline_dialog_msg = 0x7f0601c3;
		public static final int cur_device_offline_dialog_web = 0x7f0601c4;
		public static final int day = 0x7f060030;
		public static final int day_name_format = 0x7f060031;
		public static final int default_description = 0x7f0601c5;
		public static final int default_unified_loading_text = 0x7f060032;
		public static final int delete = 0x7f060033;
		public static final int diagnose_app_update_hasupdate = 0x7f0601c6;
		public static final int diagnose_app_update_warning = 0x7f0601c7;
		public static final int diagnose_bottom_tips_text = 0x7f060034;
		public static final int diagnose_btn_begin = 0x7f060035;
		public static final int diagnose_btn_rebegin = 0x7f0601c8;
		public static final int diagnose_btn_stop = 0x7f060036;
		public static final int diagnose_cancel_btn = 0x7f0601c9;
		public static final int diagnose_confirm_btn = 0x7f0601ca;
		public static final int diagnose_current_device_warning = 0x7f0601cb;
		public static final int diagnose_get_usbinfo_warning = 0x7f0601cc;
		public static final int diagnose_hardware_update_hasupdate = 0x7f0601cd;
		public static final int diagnose_hardware_update_warning = 0x7f0601ce;
		public static final int diagnose_local_search_warning = 0x7f0601cf;
		public static final int diagnose_mobile_net_warning = 0x7f0601d0;
		public static final int diagnose_network_warning = 0x7f0601d1;
		public static final int diagnose_ping_lan_warning = 0x7f0601d2;
		public static final int diagnose_ping_remote_warning = 0x7f0601d3;
		public static final int diagnose_remote_status_warning = 0x7f0601d4;
		public static final int diagnose_result_title = 0x7f060037;
		public static final int diagnose_result_title_complete = 0x7f0601d5;
		public static final int diagnose_result_title_diagnosing = 0x7f0601d6;
		public static final int diagnose_server_connect_warning = 0x7f0601d7;
		public static final int diagnose_server_dns_warning = 0x7f0601d8;
		public static final int diagnose_solution_btn = 0x7f0601d9;
		public static final int diagnose_topbar_title = 0x7f060038;
		public static final int diagnose_wifi_warning = 0x7f0601da;
		public static final int dialog_insufficient_space_on_cache = 0x7f060108;
		public static final int dialog_insufficient_space_on_external = 0x7f060109;
		public static final int dialog_loading_disk_fail = 0x7f0601db;
		public static final int dialog_loading_disk_loading_attach1 = 0x7f0601dc;
		public static final int dialog_loading_disk_loading_attach2 = 0x7f0601dd;
		public static final int dialog_loading_disk_loading_attach3 = 0x7f0601de;
		public static final int dialog_loading_disk_loading_main = 0x7f0601df;
		public static final int dialog_loading_disk_success = 0x7f0601e0;
		public static final int dialog_not_show_again = 0x7f06010a;
		public static final int dir_search_hint = 0x7f0601e1;
		public static final int dlna_description = 0x7f0601e2;
		public static final int dlna_title = 0x7f0601e3;
		public static final int done = 0x7f060039;
		public static final int down_pull_refresh = 0x7f0601e4;
		public static final int download_delete_file_also = 0x7f0601e5;
		public static final int download_delete_tips = 0x7f0601e6;
		public static final int download_done = 0x7f0601e7;
		public static final int download_error = 0x7f06010b;
		public static final int download_file_no_exist = 0x7f0601e8;
		public static final int download_file_not_found = 0x7f0601e9;
		public static final int download_file_not_found2 = 0x7f0601ea;
		public static final int download_no_application_title = 0x7f06010c;
		public static final int download_no_image = 0x7f0601eb;
		public static final int download_no_otherFile = 0x7f0601ec;
		public static final int download_no_video = 0x7f0601ed;
		public static final int download_percent = 0x7f06010d;
		public static final int download_queued = 0x7f06010e;
		public static final int download_remaining = 0x7f06010f;
		public static final int download_running = 0x7f060110;
		public static final int download_running_percent = 0x7f060111;
		public static final int download_setting_title = 0x7f0601ee;
		public static final int download_stop = 0x7f0601ef;
		public static final int download_task_added = 0x7f06003a;
		public static final int download_task_exist = 0x7f0601f0;
		public static final int download_task_fail_network = 0x7f0601f1;
		public static final int download_task_fail_unknow = 0x7f0601f2;
		public static final int download_task_stop = 0x7f0601f3;
		public static final int download_task_wait = 0x7f0601f4;
		public static final int download_to_phone = 0x7f06003b;
		public static final int download_unknown_title = 0x7f060112;
		public static final int downloading = 0x7f0601f5;
		public static final int downloading_fragment_head_has_speedup = 0x7f0601f6;
		public static final int downloading_fragment_head_offline = 0x7f0601f7;
		public static final int edit = 0x7f06003c;
		public static final int elite_page_choice_movie_check_all_movie = 0x7f0601f8;
		public static final int elite_page_choice_movie_hot_title = 0x7f0601f9;
		public static final int elite_page_choice_movie_plan_title = 0x7f0601fa;
		public static final int elite_page_choice_movie_suggest = 0x7f0601fb;
		public static final int elite_page_choice_movie_suggest_online_date = 0x7f0601fc;
		public static final int elite_page_choice_no_score = 0x7f0601fd;
		public static final int elite_page_empty_data_tips = 0x7f0601fe;
		public static final int elite_page_title = 0x7f0601ff;
		public static final int error_upload = 0x7f060200;
		public static final int error_view_action = 0x7f060201;
		public static final int error_view_empty_dir = 0x7f060202;
		public static final int error_view_note_info = 0x7f060203;
		public static final int feedback_title = 0x7f06003d;
		public static final int file_cannot_newfolder_in_root = 0x7f060204;
		public static final int file_has_update = 0x7f06003e;
		public static final int file_name = 0x7f060205;
		public static final int file_newfolder_fail = 0x7f060206;
		public static final int file_newfolder_success = 0x7f060207;
		public static final int file_newfoldering = 0x7f060208;
		public static final int file_not_exist = 0x7f06003f;
		public static final int file_rename_fail = 0x7f060209;
		public static final int file_rename_success = 0x7f06020a;
		public static final int file_renameing = 0x7f06020b;
		public static final int file_set_private_by_other = 0x7f060040;
		public static final int file_too_large = 0x7f06020c;
		public static final int firework_version_lable = 0x7f060041;
		public static final int floater_dialog_cancle = 0x7f06020d;
		public static final int floater_dialog_msg = 0x7f06020e;
		public static final int floater_dialog_ok = 0x7f06020f;
		public static final int folder_private_map_name = 0x7f060210;
		public static final int folder_shared_x9_map_name = 0x7f060211;
		public static final int fragment_btn_more = 0x7f060212;
		public static final int fragment_btn_search = 0x7f060213;
		public static final int fragment_btn_xzbmain = 0x7f060214;
		public static final int fwup_msg1 = 0x7f060042;
		public static final int fwup_msg2 = 0x7f060043;
		public static final int fwup_msg3 = 0x7f060044;
		public static final int fwup_msg4 = 0x7f060045;
		public static final int fwup_msg5 = 0x7f060046;
		public static final int fwup_msg6 = 0x7f060215;
		public static final int fwup_msgtip = 0x7f060047;
		public static final int get_verify_code_no_net_hint = 0x7f060216;
		public static final int get_verify_img_hint = 0x7f060217;
		public static final int goto_know_vip = 0x7f060218;
		public static final int guide_gotosetting = 0x7f060048;
		public static final int guide_morehelp = 0x7f060049;
		public static final int guide_notfounddev = 0x7f06004a;
		public static final int guide_notinsertdisk = 0x7f06004b;
		public static final int guide_notwifi = 0x7f06004c;
		public static final int guide_outdiskerror = 0x7f06004d;
		public static final int guide_outdiskerror_title = 0x7f06004e;
		public static final int guide_outdisknormal = 0x7f06004f;
		public static final int guide_title = 0x7f060050;
		public static final int guide_understand = 0x7f060051;
		public static final int harddisk_ip_lable = 0x7f060052;
		public static final int harddisk_name_lable = 0x7f060053;
		public static final int harddisk_title = 0x7f060054;
		public static final int hello_world = 0x7f060219;
		public static final int i_know = 0x7f06021a;
		public static final int image = 0x7f060055;
		public static final int invalid_date = 0x7f060056;
		public static final int key_word_search_agreement_content1 = 0x7f06021b;
		public static final int key_word_search_agreement_content2 = 0x7f06021c;
		public static final int key_word_search_agreement_content3 = 0x7f06021d;
		public static final int knew = 0x7f060057;
		public static final int title_activity_mine_more_feature=0x7f060475;
		public static final int title_activity_mine_remote_download_admin=0x7f060476;
		public static final int title_activity_mine_search_setting=0x7f060477;
		public static final int title_activity_mine_setting=0x7f060478;
		public static final int title_activity_mine_switch_remote_downlaod_account=0x7f060479;
		public static final int title_activity_my_photos=0x7f06047a;
		public static final int title_activity_my_xzb=0x7f06047b;
		public static final int title_activity_quick_access_medium_file=0x7f06047c;
		public static final int title_activity_remote_download=0x7f06047d;
		public static final int title_activity_xzb_disk_info=0x7f06047e;
		public static final int title_more=0x7f06047f;
		public static final int title_search=0x7f060480;
		public static final int tmall_pull_label=0x7f060481;
		public static final int tmall_refreshing_label=0x7f060482;
		public static final int tmall_release_label=0x7f060483;
		public static final int toast_added_file_2_quick_access=0x7f0600e1;
		public static final int toast_main_exit=0x7f0600e2;
		public static final int toast_not_support_file_2_quick_access=0x7f0600e3;
		public static final int toast_removed_file_from_quick_access=0x7f0600e4;
		public static final int transmit_num=0x7f060484;
		public static final int umeng_common_action_cancel=0x7f06014b;
		public static final int umeng_common_action_continue=0x7f06014c;
		public static final int umeng_common_action_info_exist=0x7f06014d;
		public static final int umeng_common_action_pause=0x7f06014e;
		public static final int umeng_common_download_failed=0x7f06014f;
		public static final int umeng_common_download_finish=0x7f060150;
		public static final int umeng_common_download_notification_prefix=0x7f060151;
		public static final int umeng_common_icon=0x7f060485;
		public static final int umeng_common_info_interrupt=0x7f060152;
		public static final int umeng_common_network_break_alert=0x7f060153;
		public static final int umeng_common_patch_finish=0x7f060154;
		public static final int umeng_common_pause_notification_prefix=0x7f060155;
		public static final int umeng_common_silent_download_finish=0x7f060156;
		public static final int umeng_common_start_download_notification=0x7f060157;
		public static final int umeng_common_start_patch_notification=0x7f060158;
		public static final int umeng_example_home_btn_plus=0x7f060486;
		public static final int umeng_share=0x7f0600e5;
		public static final int umeng_socialize_back=0x7f060487;
		public static final int umeng_socialize_cancel_btn_str=0x7f060488;
		public static final int umeng_socialize_comment=0x7f060489;
		public static final int umeng_socialize_comment_detail=0x7f06048a;
		public static final int umeng_socialize_content_hint=0x7f06048b;
		public static final int umeng_socialize_friends=0x7f06048c;
		public static final int umeng_socialize_img_des=0x7f06048d;
		public static final int umeng_socialize_login=0x7f06048e;
		public static final int umeng_socialize_login_qq=0x7f06048f;
		public static final int umeng_socialize_msg_hor=0x7f060490;
		public static final int umeng_socialize_msg_min=0x7f060491;
		public static final int umeng_socialize_msg_sec=0x7f060492;
		public static final int umeng_socialize_near_At=0x7f060493;
		public static final int umeng_socialize_network_break_alert=0x7f060494;
		public static final int umeng_socialize_send=0x7f060495;
		public static final int umeng_socialize_send_btn_str=0x7f060496;
		public static final int umeng_socialize_share=0x7f060497;
		public static final int umeng_socialize_share_content=0x7f060498;
		public static final int umeng_socialize_text_add_custom_platform=0x7f060499;
		public static final int umeng_socialize_text_authorize=0x7f06049a;
		public static final int umeng_socialize_text_choose_account=0x7f06049b;
		public static final int umeng_socialize_text_comment_hint=0x7f06049c;
		public static final int umeng_socialize_text_douban_key=0x7f06049d;
		public static final int umeng_socialize_text_friend_list=0x7f06049e;
		public static final int umeng_socialize_text_loading_message=0x7f06049f;
		public static final int umeng_socialize_text_login_fail=0x7f0604a0;
		public static final int umeng_socialize_text_qq_key=0x7f0604a1;
		public static final int umeng_socialize_text_qq_zone_key=0x7f0604a2;
		public static final int umeng_socialize_text_renren_key=0x7f0604a3;
		public static final int umeng_socialize_text_sina_key=0x7f0604a4;
		public static final int umeng_socialize_text_tencent_key=0x7f0604a5;
		public static final int umeng_socialize_text_tencent_no_connection=0x7f0604a6;
		public static final int umeng_socialize_text_tencent_no_install=0x7f0604a7;
		public static final int umeng_socialize_text_tencent_oauth_login_fail=0x7f0604a8;
		public static final int umeng_socialize_text_tencent_version_no_match=0x7f0604a9;
		public static final int umeng_socialize_text_ucenter=0x7f0604aa;
		public static final int umeng_socialize_text_unauthorize=0x7f0604ab;
		public static final int umeng_socialize_text_visitor=0x7f0604ac;
		public static final int umeng_socialize_text_waitting=0x7f0604ad;
		public static final int umeng_socialize_text_waitting_message=0x7f0604ae;
		public static final int umeng_socialize_text_waitting_qq=0x7f0604af;
		public static final int umeng_socialize_text_waitting_qzone=0x7f0604b0;
		public static final int umeng_socialize_text_waitting_redirect=0x7f0604b1;
		public static final int umeng_socialize_text_waitting_share=0x7f0604b2;
		public static final int umeng_socialize_text_waitting_weixin=0x7f0604b3;
		public static final int umeng_socialize_text_waitting_weixin_circle=0x7f0604b4;
		public static final int umeng_socialize_text_waitting_yixin=0x7f0604b5;
		public static final int umeng_socialize_text_waitting_yixin_circle=0x7f0604b6;
		public static final int umeng_socialize_text_weixin_circle_key=0x7f0604b7;
		public static final int umeng_socialize_text_weixin_key=0x7f0604b8;
		public static final int umeng_socialize_tip_blacklist=0x7f0604b9;
		public static final int umeng_socialize_tip_loginfailed=0x7f0604ba;
		public static final int umeng_socialize_ucenter_login_title_guide=0x7f0604bb;
		public static final int umeng_socialize_ucenter_login_title_platform=0x7f0604bc;
		public static final int up_pull_load=0x7f0604bd;
		public static final int update_download_dlg_continue_update=0x7f0604be;
		public static final int update_download_dlg_going_to_install_firmware=0x7f0604bf;
		public static final int update_download_dlg_not_update_now=0x7f0604c0;
		public static final int update_download_dlg_restart_app=0x7f0604c1;
		public static final int update_download_dlg_retry=0x7f0604c2;
		public static final int update_download_dlg_setup=0x7f0604c3;
		public static final int update_download_dlg_setup_now=0x7f0604c4;
		public static final int update_download_dlg_title_complete=0x7f0604c5;
		public static final int update_download_dlg_title_downloading=0x7f0604c6;
		public static final int update_download_dlg_title_net_err=0x7f0604c7;
		public static final int update_download_dlg_title_not_wifi=0x7f0604c8;
		public static final int update_download_dlg_upload_done=0x7f0604c9;
		public static final int update_download_dlg_upload_fail=0x7f0604ca;
		public static final int update_download_dlg_uploading=0x7f0604cb;
		public static final int update_fireware=0x7f0600e6;
		public static final int update_notify_dlg_confirm_hard_update_cancel_btn=0x7f0604cc;
		public static final int update_notify_dlg_confirm_hard_update_confirm_btn=0x7f0604cd;
		public static final int update_notify_dlg_confirm_hard_update_content=0x7f0604ce;
		public static final int update_notify_dlg_force_hard_content=0x7f0604cf;
		public static final int update_notify_dlg_force_soft_content=0x7f0604d0;
		public static final int update_notify_dlg_nonforce_hard_content=0x7f0604d1;
		public static final int update_notify_dlg_nonforce_soft_content=0x7f0604d2;
		public static final int update_notify_dlg_not_now=0x7f0604d3;
		public static final int update_notify_dlg_title_hard=0x7f0604d4;
		public static final int update_notify_dlg_title_soft=0x7f0604d5;
		public static final int update_notify_dlg_update_now=0x7f0604d6;
		public static final int upload_doc=0x7f0604d7;
		public static final int upload_file=0x7f0604d8;
		public static final int upload_file_to_dir=0x7f0604d9;
		public static final int upload_photo=0x7f0604da;
		public static final int upload_video=0x7f0604db;
		public static final int uploading=0x7f0604dc;
		public static final int user_account=0x7f0604dd;
		public static final int user_account_abnormal=0x7f0604de;
		public static final int user_account_bad_net_hint=0x7f0604df;
		public static final int user_account_edit_hint=0x7f0604e0;
		public static final int user_account_is_locked=0x7f0604e1;
		public static final int user_account_name_empty_hint=0x7f0604e2;
		public static final int user_account_no_net_hint=0x7f0604e3;
		public static final int user_account_not_match=0x7f0604e4;
		public static final int user_account_pwd_empty_hint=0x7f0604e5;
		public static final int user_forget_pwd=0x7f0604e6;
		public static final int user_guide_add_pictures=0x7f0600e7;
		public static final int user_guide_add_to_album=0x7f0600e8;
		public static final int user_guide_create_album=0x7f0600e9;
		public static final int user_login_later=0x7f0604e7;
		public static final int user_login_separator=0x7f0604e8;
		public static final int user_passwd=0x7f0604e9;
		public static final int user_register=0x7f0604ea;
		public static final int user_register1=0x7f0604eb;
		public static final int version=0x7f0600ea;
		public static final int version_title=0x7f0600eb;
		public static final int video=0x7f0600ec;
		public static final int video_album_mode=0x7f0600ed;
		public static final int video_edit_choose_player_dialog_title=0x7f0600ee;
		public static final int video_edit_dialog_cache=0x7f0600ef;
		public static final int video_edit_dialog_select=0x7f0600f0;
		public static final int video_edit_dialog_title=0x7f0600f1;
		public static final int video_empty_tips=0x7f0600f2;
		public static final int video_my_video=0x7f0600f3;
		public static final int video_realVideo_fail=0x7f0600f4;
		public static final int video_realVideo_has_update=0x7f0600f5;
		public static final int video_realVideo_loading=0x7f0600f6;
		public static final int video_realVideo_loading2=0x7f0600f7;
		public static final int video_realVideo_loading3=0x7f0600f8;
		public static final int video_smart_mode=0x7f0600f9;
		public static final int vip_type_diamond=0x7f0600fa;
		public static final int vip_type_gold=0x7f0600fb;
		public static final int vip_type_none=0x7f0600fc;
		public static final int vip_type_normal=0x7f0600fd;
		public static final int vip_type_super=0x7f0600fe;
		public static final int year=0x7f0600ff;
		public static final int vod_account_locked = 2131100908;
		public static final int vod_bt_task_toast_no_network = 2131100909;
		public static final int vod_definition_high = 2131100910;
		public static final int vod_definition_low = 2131100911;
		public static final int vod_definition_normal = 2131100912;
		public static final int vod_definition_ultra = 2131100913;
		public static final int vod_dialog_logout_content = 2131100914;
		public static final int vod_dialog_logout_ok = 2131100915;
		public static final int vod_dialog_obtaining_url = 2131100916;
		public static final int vod_dialog_obtaining_url_error = 2131100917;
		public static final int vod_enter_btn_start = 2131100918;
		public static final int vod_enter_text_detail = 2131100919;
		public static final int vod_enter_text_detail_unusable = 2131100920;
		public static final int vod_enter_text_title = 2131100921;
		public static final int vod_history_detail = 2131100922;
		public static final int vod_history_load_more = 2131100923;
		public static final int vod_history_loading = 2131100924;
		public static final int vod_history_loading_error = 2131100925;
		public static final int vod_history_title = 2131100926;
		public static final int vod_lib_download_alert_tips = 2131100927;
		public static final int vod_lib_download_btn_continue = 2131100928;
		public static final int vod_lib_download_delete = 2131100929;
		public static final int vod_lib_download_download_manager_invalid = 2131100930;
		public static final int vod_lib_download_downloading = 2131100931;
		public static final int vod_lib_download_error = 2131100932;
		public static final int vod_lib_download_finish = 2131100933;
		public static final int vod_lib_download_install_failed = 2131100934;
		public static final int vod_lib_download_install_ok = 2131100935;
		public static final int vod_lib_download_no_sdcard_error = 2131100936;
		public static final int vod_loading_text_change_definition_high = 2131100937;
		public static final int vod_loading_text_change_definition_normal = 2131100938;
		public static final int vod_loading_text_change_definition_ultra = 2131100939;
		public static final int vod_need_member = 2131100940;
		public static final int vod_no_resource = 2131100941;
		public static final int vod_player_btn_pause = 2131100942;
		public static final int vod_player_btn_play = 2131100943;
		public static final int vod_player_notify_loading_text = 2131100944;
		public static final int vod_select_episode = 2131100945;
		public static final int vod_speed_format_kb = 2131100946;
		public static final int vod_speed_format_mb = 2131100947;
		public static final int vod_time_format = 2131100948;
		public static final int vod_time_format_default = 2131100949;
		public static final int vod_time_format_elapsed = 2131100950;
		public static final int vod_time_format_elapsed_default = 2131100951;
		public static final int vod_toast_finishing = 2131100952;
		public static final int vod_toast_key_back_quit = 2131100953;
		public static final int vod_toast_play_auto_next_on_completion = 2131100954;
		public static final int vod_toast_play_auto_next_tips = 2131100955;
		public static final int vod_toast_play_error = 2131100956;
		public static final int vod_toast_play_loading_next_tips = 2131100957;
		public static final int vod_toast_play_loading_previous_tips = 2131100958;
		public static final int vod_toast_play_lock = 2131100959;
		public static final int vod_toast_play_unlock = 2131100960;
		public static final int vod_toast_play_unlock_tips = 2131100961;
		public static final int vod_toast_prepare_time_out = 2131100962;
		public static final int vod_toast_unsupport_format = 2131100963;
		public static final int vod_toast_url_error = 2131100964;
		public static final int vod_toast_url_error_quit = 2131100965;
		public static final int vod_toast_will_complete = 2131100966;
		public static final int vod_wait_code = 2131100967;
		public static final int vod_wifi_notify_btn_continue = 2131100968;
		public static final int vod_wifi_notify_btn_exit = 2131100969;
		public static final int vod_wifi_notify_btn_i_know = 2131100970;
		public static final int vod_wifi_notify_btn_setting = 2131100971;
		public static final int vod_wifi_notify_changed_left = 2131100972;
		public static final int vod_wifi_notify_changed_right = 2131100973;
		public static final int vod_wifi_notify_changed_tag = 2131100974;
		public static final int vod_wifi_notify_tag_has_mobile = 2131100975;
		public static final int vod_wifi_notify_tag_no_mobile = 2131100976;
		public static final int waiting_download=0x7f060531;
		public static final int waiting_upload=0x7f060532;
		public static final int warn_toast_dev_not_avilable=0x7f060533;
		public static final int warning_tip_cancel=0x7f060534;
		public static final int warning_tip_content=0x7f060535;
		public static final int warning_tip_ok=0x7f060536;
		public static final int warning_tip_title=0x7f060537;
		public static final int webview_cinema_page_title=0x7f060538;
		public static final int weixin_gongzhonghao=0x7f060539;
		public static final int wifi_recommended_body=0x7f060131;
		public static final int wifi_recommended_title=0x7f060132;
		public static final int wifi_required_body=0x7f060133;
		public static final int wifi_required_title=0x7f060134;
		public static final int xzb_info_harddisk_type=0x7f06053a;
		public static final int xzb_info_ip=0x7f06053b;
		public static final int xzb_info_ip_content_format=0x7f06053c;
		public static final int xzb_info_qc_code=0x7f06053d;
		public static final int xzb_info_used_space=0x7f06053e;
		public static final int yingba_projector_invalid=0x7f06053f;
		public static final int yingba_projector_start=0x7f060540;
		public static final int yingba_projector_start_fail=0x7f060541;
		public static final int yingbar_create_pic_camera=0x7f060542;
		public static final int yingbar_create_pic_cancel=0x7f060543;
		public static final int yingbar_create_pic_local=0x7f060544;
		public static final int yingbar_create_pic_title=0x7f060545;
		public static final int yingbar_device_buy_guide=0x7f060546;
		public static final int yingbar_device_buy_guide_pc=0x7f060547;
		public static final int yingbar_joined_type_join=0x7f060548;
		public static final int yingbar_joined_type_owner=0x7f060549;
		public static final int yingbar_login_popup_btn_cancel=0x7f06054a;
		public static final int yingbar_login_popup_btn_go=0x7f06054b;
		public static final int yingbar_login_popup_msg=0x7f06054c;
		public static final int yingbar_login_popup_title=0x7f06054d;
		public static final int yingbar_lost_network=0x7f06054e;
		public static final int yingbar_tab_left_text=0x7f06054f;
		public static final int yingbar_tab_right_text=0x7f060550;
		public static final int yingbar_tip_get_more=0x7f060551;
		public static final int yingbar_tip_goto_yingbar_btn=0x7f060552;
		public static final int yingbar_tip_no_joined=0x7f060553;
		public static final int yingbar_title_bar_join=0x7f060554;
		public static final int yingbar_title_bar_more=0x7f060555;
		public static final int yingbar_title_bar_recom=0x7f060556;
		public static final int yingbar_web_title_cinema=0x7f060557;
		public static final int yingbar_web_title_movie=0x7f060558;
		public static final int zqb_not_support_warning=0x7f060559;
	}

	public static final class plurals {
		public static final int notif_summary_active=0x7f090000;
		public static final int notif_summary_waiting=0x7f090001;
	}

	public static final class raw {
		public static final int ding=0x7f050000;
	}

	public static final class layout {
		public static final int activity_allfavoritesite=0x7f030000;
		public static final int activity_allhotsites=0x7f030001;
		public static final int activity_back_up=0x7f030002;
		public static final int activity_bt_file_browse=0x7f030003;
		public static final int activity_bt_file_from_external_storage=0x7f030004;
		public static final int activity_bt_task_browse=0x7f030005;
		public static final int activity_cache=0x7f030006;
		public static final int activity_cinema_web_page=0x7f030007;
		public static final int activity_cloud_daily_recent=0x7f030008;
		public static final int activity_cloud_file_cannot_open=0x7f030009;
		public static final int activity_cloud_file_manager=0x7f03000a;
		public static final int activity_cloud_file_preview=0x7f03000b;
		public static final int activity_cloud_receive_file=0x7f03000c;
		public static final int activity_cloud_search=0x7f03000d;
		public static final int activity_cloud_select_file=0x7f03000e;
		public static final int activity_cloud_select_remote_dir=0x7f03000f;
		public static final int activity_cloud_select_save_device=0x7f030010;
		public static final int activity_cloud_series_video=0x7f030011;
		public static final int activity_cloud_transmit_list=0x7f030012;
		public static final int activity_device_manager=0x7f030013;
		public static final int activity_diagnose=0x7f030014;
		public static final int activity_diagnose_new_one=0x7f030015;
		public static final int activity_dlna_setting=0x7f030016;
		public static final int activity_downloaded=0x7f030017;
		public static final int activity_file_list=0x7f030018;
		public static final int activity_file_picker=0x7f030019;
		public static final int activity_first_launch_guide=0x7f03001a;
		public static final int activity_guide=0x7f03001b;
		public static final int activity_kuainiao_description=0x7f03001c;
		public static final int activity_kuainiao_settings=0x7f03001d;
		public static final int activity_li_xian_space=0x7f03001e;
		public static final int activity_local_search=0x7f03001f;
		public static final int activity_login=0x7f030020;
		public static final int activity_login_guide=0x7f030021;
		public static final int activity_main=0x7f030022;
		public static final int activity_manager=0x7f030023;
		public static final int activity_member_info=0x7f030024;
		public static final int activity_mime_launch=0x7f030025;
		public static final int activity_mine_activity_xl9=0x7f030026;
		public static final int activity_mine_bind_auth_setting=0x7f030027;
		public static final int activity_mine_download_setting=0x7f030028;
		public static final int activity_mine_message_notify_setting=0x7f030029;
		public static final int activity_mine_more_feature=0x7f03002a;
		public static final int activity_mine_remote_download_admin=0x7f03002b;
		public static final int activity_mine_search_setting=0x7f03002c;
		public static final int activity_mine_setting=0x7f03002d;
		public static final int activity_mobile_guide_device=0x7f03002e;
		public static final int activity_more_feature=0x7f03002f;
		public static final int activity_my_cinema=0x7f030030;
		public static final int activity_my_photos=0x7f030031;
		public static final int activity_my_xzb=0x7f030032;
		public static final int activity_nearby_setting=0x7f030033;
		public static final int activity_notification_message=0x7f030034;
		public static final int activity_notification_message_content=0x7f030035;
		public static final int activity_open_and_download_file=0x7f030036;
		public static final int activity_pay_member=0x7f030037;
		public static final int activity_phone_login=0x7f030038;
		public static final int activity_privatefile=0x7f030039;
		public static final int activity_qaand_feedback=0x7f03003a;
		public static final int activity_qrcodescanner=0x7f03003b;
		public static final int activity_qrcodescanner_webpage=0x7f03003c;
		public static final int activity_real_video=0x7f03003d;
		public static final int activity_register=0x7f03003e;
		public static final int activity_remote_download_task_detail=0x7f03003f;
		public static final int activity_scan_qrcode=0x7f030040;
		public static final int activity_scandisk_setting=0x7f030041;
		public static final int activity_search=0x7f030042;
		public static final int activity_searchresult=0x7f030043;
		public static final int activity_set_user_avatar=0x7f030044;
		public static final int activity_set_user_nickname=0x7f030045;
		public static final int activity_seting_default_media_player=0x7f030046;
		public static final int activity_sniff=0x7f030047;
		public static final int activity_sniff_result=0x7f030048;
		public static final int activity_solution_webview=0x7f030049;
		public static final int activity_user_info=0x7f03004a;
		public static final int activity_xzb_disk_info=0x7f03004b;
		public static final int activity_xzbmain=0x7f03004c;
		public static final int album_video_grid_item=0x7f03004d;
		public static final int alert_dialog_list_choice=0x7f03004e;
		public static final int alert_dialog_list_item=0x7f03004f;
		public static final int backup_choose_partition_list_item=0x7f030050;
		public static final int backup_dev_empty_view=0x7f030051;
		public static final int backup_dev_list_item=0x7f030052;
		public static final int backup_files_grid_item=0x7f030053;
		public static final int bga_banner_item_image=0x7f030054;
		public static final int boot_activity=0x7f030055;
		public static final int cache_image_grid_item=0x7f030056;
		public static final int cache_otherfile_grid_item=0x7f030057;
		public static final int cache_top_bar=0x7f030058;
		public static final int cache_video_grid_item=0x7f030059;
		public static final int calendar_daycell=0x7f03005a;
		public static final int calendar_month=0x7f03005b;
		public static final int calendar_week=0x7f03005c;
		public static final int choose_video_player_dialog=0x7f03005d;
		public static final int choose_video_player_dialog_item=0x7f03005e;
		public static final int common_empty_view=0x7f03005f;
		public static final int common_error_layout=0x7f030060;
		public static final int common_fragment_activity_with_only_content=0x7f030061;
	}

	public static final class drawable {
		public static final int a=0x7f020000;
		public static final int about_logo=0x7f020001;
		public static final int accelerate_fail_icon=0x7f020002;
		public static final int actionbar_backbtnicon_normal=0x7f020003;
		public static final int add_normal=0x7f020004;
		public static final int add_press=0x7f020005;
		public static final int add_white_normal=0x7f020006;
		public static final int add_white_press=0x7f020007;
		public static final int alert_dialog_bg=0x7f020008;
		public static final int ani_frame_kuainiao_speeddown=0x7f020009;
		public static final int ani_frame_kuainiao_speedup=0x7f02000a;
		public static final int apily_icon1=0x7f02000b;
		public static final int arrow=0x7f02000c;
		public static final int arrow_indicator=0x7f02000d;
		public static final int arrow_white=0x7f02000e;
		public static final int asymmetricgridview_item_divider_horizontal=0x7f02000f;
		public static final int asymmetricgridview_item_divider_vertical=0x7f020010;
		public static final int back_for_progress=0x7f020011;
		public static final int background_tab=0x7f020012;
		public static final int backup_dev_android=0x7f020013;
		public static final int backup_dev_iphone=0x7f020014;
		public static final int backup_dev_sdcard=0x7f020015;
		public static final int backup_status_complete=0x7f020016;
		public static final int backup_status_error=0x7f020017;
		public static final int batchdownload_icon=0x7f020018;
		public static final int bg_black_border=0x7f020019;
		public static final int bg_border_black=0x7f02001a;
		public static final int bg_border_gray=0x7f02001b;
		public static final int bg_sort_popup_triangle=0x7f02001c;
		public static final int bga_banner_point_disabled=0x7f02001d;
		public static final int bga_banner_point_enabled=0x7f02001e;
		public static final int bga_banner_selector_point_hollow=0x7f02001f;
		public static final int bga_banner_selector_point_solid=0x7f020020;
		public static final int big_download_manager_video=0x7f020021;
		public static final int big_selected=0x7f020022;
		public static final int big_unselected=0x7f020023;
		public static final int bind_device_guide_logo=0x7f020024;
		public static final int blue_btn_bg_selector=0x7f020025;
		public static final int blue_progressbar_shape=0x7f020026;
		public static final int blue_rounded_rectangle_btn_selector=0x7f020027;
		public static final int boot_logo=0x7f020028;
		public static final int boot_logo_text=0x7f020029;
		public static final int boot_screen_bg=0x7f02002a;
		public static final int bootactivity_bkg=0x7f02002b;
		public static final int bootactivity_bottom_text=0x7f02002c;
		public static final int bootactivity_logo_icon=0x7f02002d;
		public static final int bootactivity_logo_text=0x7f02002e;
		public static final int bootactivity_main_mount=0x7f02002f;
		public static final int bootactivity_secend_mount=0x7f020030;
		public static final int browser_sniff_normal=0x7f020031;
		public static final int bt_ca_scan_tiptext_background=0x7f020032;
		public static final int bt_play_btn_normal=0x7f020033;
		public static final int bt_resume_task_btn_normal=0x7f020034;
		public static final int btn_add_device=0x7f020035;
		public static final int btn_buydevice_back=0x7f020036;
		public static final int btn_copy_disable=0x7f020037;
		public static final int btn_copy_normal=0x7f020038;
		public static final int btn_copy_press=0x7f020039;
		public static final int btn_copy_selector=0x7f02003a;
		public static final int btn_delete_disable=0x7f02003b;
		public static final int btn_delete_normal=0x7f02003c;
		public static final int btn_delete_press=0x7f02003d;
		public static final int btn_delete_selector=0x7f02003e;
		public static final int btn_download_disable=0x7f02003f;
		public static final int btn_download_normal=0x7f020040;
		public static final int btn_download_press=0x7f020041;
		public static final int btn_download_selector=0x7f020042;
		public static final int btn_icon_more_down=0x7f020043;
		public static final int btn_icon_more_normal=0x7f020044;
		public static final int btn_later_back=0x7f020045;
		public static final int btn_logout_bg=0x7f020046;
		public static final int btn_logout_bg_press=0x7f020047;
		public static final int btn_logout_selector=0x7f020048;
		public static final int btn_open_disable=0x7f020049;
		public static final int btn_open_normal=0x7f02004a;
		public static final int btn_open_press=0x7f02004b;
		public static final int btn_open_selector=0x7f02004c;
		public static final int btn_pause_download_disable=0x7f02004d;
		public static final int btn_pause_download_normal=0x7f02004e;
		public static final int btn_pause_download_pressed=0x7f02004f;
		public static final int btn_pause_download_selector=0x7f020050;
		public static final int btn_play_disable=0x7f020051;
		public static final int btn_play_normal=0x7f020052;
		public static final int btn_play_press=0x7f020053;
		public static final int btn_play_selector=0x7f020054;
		public static final int btn_private_disable=0x7f020055;
		public static final int btn_private_normal=0x7f020056;
		public static final int btn_private_press=0x7f020057;
		public static final int btn_private_selector=0x7f020058;
		public static final int btn_public_disable=0x7f020059;
		public static final int btn_public_normal=0x7f02005a;
		public static final int btn_public_press=0x7f02005b;
		public static final int btn_public_selector=0x7f02005c;
		public static final int btn_remotedownload_set_addcount=0x7f02005d;
		public static final int btn_remotedownload_set_releasecount=0x7f02005e;
		public static final int btn_round_selector=0x7f02005f;
		public static final int btn_select_selector=0x7f020060;
		public static final int btn_start_download_disable=0x7f020061;
		public static final int btn_start_download_normal=0x7f020062;
		public static final int btn_start_download_pressed=0x7f020063;
		public static final int btn_start_download_selector=0x7f020064;
		public static final int btn_tohome_disable=0x7f020065;
		public static final int btn_tohome_normal=0x7f020066;
		public static final int btn_tohome_press=0x7f020067;
		public static final int btn_tohome_selector=0x7f020068;
		public static final int btn_white_delete_disable=0x7f020069;
		public static final int btn_white_delete_normal=0x7f02006a;
		public static final int btn_white_delete_press=0x7f02006b;
		public static final int btn_white_download_disable=0x7f02006c;
		public static final int btn_white_download_normal=0x7f02006d;
		public static final int btn_white_download_press=0x7f02006e;
		public static final int btn_white_private_disable=0x7f02006f;
		public static final int btn_white_private_normal=0x7f020070;
		public static final int btn_white_private_press=0x7f020071;
		public static final int btn_white_public_disable=0x7f020072;
		public static final int btn_white_public_normal=0x7f020073;
		public static final int btn_white_public_press=0x7f020074;
		public static final int btn_white_share_normal=0x7f020075;
		public static final int btn_white_share_press=0x7f020076;
		public static final int buy_guide_btn_selector=0x7f020077;
		public static final int buy_guide_pager_1=0x7f020078;
		public static final int buy_guide_pager_2=0x7f020079;
		public static final int buy_guide_pager_3=0x7f02007a;
		public static final int buy_guide_pager_4=0x7f02007b;
		public static final int buy_guide_pager_select=0x7f02007c;
		public static final int buy_guide_pager_unselect=0x7f02007d;
		public static final int cache_file_download=0x7f02007e;
		public static final int cache_file_pause=0x7f02007f;
		public static final int cache_file_wait=0x7f020080;
		public static final int cache_loading_stub=0x7f020464;
		public static final int calendar_bg_selector=0x7f020081;
		public static final int calendar_loading_stub=0x7f020465;
		public static final int checkbox_selector=0x7f020082;
		public static final int choose_player_list_item_press=0x7f020466;
		public static final int choose_video_player_list_item_selector=0x7f020083;
		public static final int cinema_bar_error_page_icon_black=0x7f020084;
		public static final int cinema_bar_error_page_icon_white=0x7f020085;
		public static final int cinema_error_page_btn_text=0x7f020086;
		public static final int cloud_color_blue_text_selector=0x7f020087;
		public static final int cloud_color_dark_text_selector=0x7f020088;
		public static final int cloud_color_title_tab_selector=0x7f020089;
		public static final int cloud_drawable_dark_btn_selector=0x7f02008a;
		public static final int color_xzb__tab_selector=0x7f02008b;
		public static final int common_bg_white_normal_f9=0x7f020467;
		public static final int common_bg_white_pressed_f0=0x7f020468;
		public static final int common_blue_button_disable=0x7f02008c;
		public static final int common_blue_button_hover=0x7f02008d;
		public static final int common_blue_button_normal=0x7f02008e;
		public static final int common_blue_button_selector=0x7f02008f;
		public static final int common_btn_blue_select=0x7f020090;
		public static final int common_btn_selected=0x7f020091;
		public static final int common_btn_unselect=0x7f020092;
		public static final int common_btn_video_big=0x7f020093;
		public static final int common_checkbox_selector=0x7f020094;
		public static final int common_close_icon_disable=0x7f020095;
		public static final int common_close_icon_hover=0x7f020096;
		public static final int common_close_icon_selector=0x7f020097;
		public static final int common_file_private=0x7f020098;
		public static final int common_icon_error=0x7f020099;
		public static final int common_icon_net_error=0x7f02009a;
		public static final int common_icon_refresh=0x7f02009b;
		public static final int common_layout_content_bkg=0x7f02009c;
		public static final int common_list_item_press=0x7f020469;
		public static final int common_listitem_selector=0x7f02009d;
		public static final int common_no_circular_blue_button_hover=0x7f02009e;
		public static final int common_no_circular_blue_button_normal=0x7f02009f;
		public static final int common_radio_button_normal=0x7f0200a0;
		public static final int common_radio_button_selected=0x7f0200a1;
		public static final int common_radio_button_selector=0x7f0200a2;
		public static final int common_refresh_icon_selector=0x7f0200a3;
		public static final int common_text_selector=0x7f0200a4;
		public static final int common_white_listitem_selector=0x7f0200a5;
		public static final int create_bt_arrow=0x7f0200a6;
		public static final int create_task_dialog_bg=0x7f0200a7;
		public static final int default_loading_new=0x7f0200a8;
		public static final int default_ptr_flip=0x7f0200a9;
		public static final int default_ptr_rotate=0x7f0200aa;
		public static final int delete_item_normal=0x7f0200ab;
		public static final int delete_selected=0x7f0200ac;
		public static final int delete_selector=0x7f0200ad;
		public static final int delete_unselected=0x7f0200ae;
		public static final int dev_conn_disk=0x7f0200af;
		public static final int dev_conn_samewifi=0x7f0200b0;
		public static final int device_changename_dlg_editbackgour=0x7f0200b1;
		public static final int device_manager_adddevice_btn_selector=0x7f0200b2;
		public static final int device_manager_arrow=0x7f0200b3;
		public static final int device_manager_delete_btn_selector=0x7f0200b4;
		public static final int device_manager_device_icon_offline=0x7f0200b5;
		public static final int device_manager_device_icon_online=0x7f0200b6;
		public static final int device_manager_updatename_btn_selector=0x7f0200b7;
		public static final int diagnose_complete_deadly_icon=0x7f0200b8;
		public static final int diagnose_complete_fail_icon=0x7f0200b9;
		public static final int diagnose_complete_success_icon=0x7f0200ba;
		public static final int diagnose_diagnose_complete_unusable=0x7f0200bb;
		public static final int diagnose_diagnose_complete_usable=0x7f0200bc;
		public static final int diagnose_diagnosing_ani_icon=0x7f0200bd;
		public static final int diagnose_top_icon=0x7f0200be;
		public static final int dialog_btn_bound=0x7f0200bf;
		public static final int dialog_loading_bg=0x7f0200c0;
		public static final int dialog_loading_disk_ani_icon=0x7f0200c1;
		public static final int dialog_loading_disk_background_icon=0x7f0200c2;
		public static final int dialog_tips_dialog_pulldown=0x7f0200c3;
		public static final int diskup_progressbar_style=0x7f0200c4;
		public static final int diskupdate_loading=0x7f0200c5;
		public static final int diskversion_logo=0x7f0200c6;
		public static final int dlg_bg=0x7f0200c7;
		public static final int dlg_confirm_bottom_btn_selector=0x7f0200c8;
		public static final int dlg_confirm_btn_left_selector=0x7f0200c9;
		public static final int dlg_confirm_btn_right_selector=0x7f0200ca;
		public static final int dlg_corner_bg=0x7f0200cb;
		public static final int dlg_icon_fail=0x7f0200cc;
		public static final int dlg_left_btn=0x7f0200cd;
		public static final int dlg_left_btn_hover=0x7f0200ce;
		public static final int dlg_left_btn_selecotr=0x7f0200cf;
		public static final int dlg_right_btn=0x7f0200d0;
		public static final int dlg_right_btn_disable=0x7f0200d1;
		public static final int dlg_right_btn_hover=0x7f0200d2;
		public static final int dlg_right_btn_selector=0x7f0200d3;
		public static final int dlg_single_btn_text_selector=0x7f0200d4;
		public static final int dlg_uniform_dialog_bg=0x7f0200d5;
		public static final int dlna_title_icon=0x7f0200d6;
		public static final int down_arrow=0x7f0200d7;
		public static final int download_btn_normal=0x7f0200d8;
		public static final int download_btn_press=0x7f0200d9;
		public static final int download_btn_press_enabled=0x7f0200da;
		public static final int download_btn_selector=0x7f0200db;
		public static final int download_completed_empty_view=0x7f0200dc;
		public static final int download_list_task_divider=0x7f0200dd;
		public static final int downloading_empty_view=0x7f0200de;
		public static final int edit_bg=0x7f0200df;
		public static final int edit_normal=0x7f0200e0;
		public static final int edit_press=0x7f0200e1;
		public static final int edit_text_clear_btn=0x7f0200e2;
		public static final int edit_text_clear_btn_hover=0x7f0200e3;
		public static final int edit_text_clear_btn_normal=0x7f0200e4;
		public static final int edit_text_clear_btn_selector=0x7f0200e5;
		public static final int edittext_gray_shape_selector=0x7f0200e6;
		public static final int elite_page_banner_default_pic=0x7f0200e7;
		public static final int elite_page_movie_default_pic=0x7f0200e8;
		public static final int elite_page_movie_grid_01=0x7f0200e9;
		public static final int elite_page_movie_grid_02=0x7f0200ea;
		public static final int elite_page_movie_grid_03=0x7f0200eb;
		public static final int elite_page_movie_grid_04=0x7f0200ec;
		public static final int elite_page_movie_grid_05=0x7f0200ed;
		public static final int elite_page_movie_grid_06=0x7f0200ee;
		public static final int elite_page_movie_grid_07=0x7f0200ef;
		public static final int elite_page_movie_grid_08=0x7f0200f0;
		public static final int elite_page_movie_rating_star=0x7f0200f1;
		public static final int elite_page_movie_rating_unstar=0x7f0200f2;
		public static final int elite_page_movie_title_grey_dot=0x7f0200f3;
		public static final int elite_page_title_search_icon=0x7f0200f4;
		public static final int empty_nodev=0x7f0200f5;
		public static final int empty_nodisk=0x7f0200f6;
		public static final int error_icon_no_device=0x7f0200f7;
		public static final int favorite_browser_selected=0x7f0200f8;
		public static final int favorite_normal_hotsite=0x7f0200f9;
		public static final int favorite_selected_mine=0x7f0200fa;
		public static final int float_icon=0x7f0200fb;
		public static final int fragment_tab_video_my_video=0x7f0200fc;
		public static final int fwup_circle1_drawable=0x7f0200fd;
		public static final int goto_netsearch_btn=0x7f0200fe;
		public static final int gray_rectangle_btn_selector=0x7f0200ff;
		public static final int guide_page1=0x7f020100;
		public static final int guide_page1_back=0x7f020101;
		public static final int guide_page2=0x7f020102;
		public static final int guide_page3_back=0x7f020103;
		public static final int guide_page3_icon=0x7f020104;
		public static final int guide_page_logo=0x7f020105;
		public static final int h5_style_loading_view_background=0x7f020106;
		public static final int history_item_normal=0x7f020107;
		public static final int history_item_pressed=0x7f020108;
		public static final int home_banner_indicator_point_normal=0x7f020109;
		public static final int home_banner_indicator_point_seleted=0x7f02010a;
		public static final int hot=0x7f02010b;
		public static final int hotkey_item_normal=0x7f02010c;
		public static final int hotkey_item_pressed=0x7f02010d;
		public static final int hotsite_visit_count_one=0x7f02010e;
		public static final int hotsite_visit_count_other=0x7f02010f;
		public static final int hotsite_visit_count_three=0x7f020110;
		public static final int hotsite_visit_count_two=0x7f020111;
		public static final int ic_addedcinema_new=0x7f020112;
		public static final int ic_articles=0x7f020113;
		public static final int ic_back_disable=0x7f020114;
		public static final int ic_back_enable=0x7f020115;
		public static final int ic_change_hotsearchkeyword=0x7f020116;
		public static final int ic_check_blue=0x7f020117;
		public static final int ic_cinematitle_left=0x7f020118;
		public static final int ic_clear_searchhistory=0x7f020119;
		public static final int ic_clipboard_dialog_close=0x7f02011a;
		public static final int ic_download=0x7f02011b;
		public static final int ic_favorites=0x7f02011c;
		public static final int ic_follows=0x7f02011d;
		public static final int ic_forward_disable=0x7f02011e;
		public static final int ic_forward_enable=0x7f02011f;
		public static final int ic_gotomore_cinema=0x7f020120;
		public static final int ic_halo=0x7f020121;
		public static final int ic_hotsite_top=0x7f020122;
		public static final int ic_launcher=0x7f020123;
		public static final int ic_more_favorite=0x7f020124;
		public static final int ic_movies=0x7f020125;
		public static final int ic_no_searchhistory=0x7f020126;
		public static final int ic_pageerror=0x7f020127;
		public static final int ic_read_all=0x7f020128;
		public static final int ic_realvideo_name_shadow=0x7f020129;
		public static final int ic_realvideo_novideo=0x7f02012a;
		public static final int ic_refresh_page=0x7f02012b;
		public static final int ic_removefavorite_normal=0x7f02012c;
		public static final int ic_removefavorite_pressed=0x7f02012d;
		public static final int ic_samba_logo=0x7f02012e;
		public static final int ic_samba_logo_big=0x7f02012f;
		public static final int ic_support=0x7f020130;
		public static final int ic_support_white=0x7f020131;
		public static final int ic_website=0x7f020132;
		public static final int ic_xclose=0x7f020133;
		public static final int icon_account_admin=0x7f020134;
		public static final int icon_account_normal=0x7f020135;
		public static final int icon_arrow_gray=0x7f020136;
		public static final int icon_back_black=0x7f020137;
		public static final int icon_back_white=0x7f020138;
		public static final int icon_clear_search_text=0x7f020139;
		public static final int icon_close_tip_bar=0x7f02013a;
		public static final int icon_cloud_more=0x7f02013b;
		public static final int icon_cloud_new_folder=0x7f02013c;
		public static final int icon_cloud_no_file_disk=0x7f02013d;
		public static final int icon_cloud_no_file_doc=0x7f02013e;
		public static final int icon_cloud_no_file_photo=0x7f02013f;
		public static final int icon_cloud_no_file_recent=0x7f020140;
		public static final int icon_cloud_no_file_video=0x7f020141;
		public static final int icon_cloud_not_find_device=0x7f020142;
		public static final int icon_cloud_not_login=0x7f020143;
		public static final int icon_cloud_pc_device=0x7f020144;
		public static final int icon_cloud_search=0x7f020145;
		public static final int icon_cloud_search_bar=0x7f020146;
		public static final int icon_cloud_select=0x7f020147;
		public static final int icon_cloud_upload=0x7f020148;
		public static final int icon_cloud_upload_doc=0x7f020149;
		public static final int icon_cloud_upload_video=0x7f02014a;
		public static final int icon_controller=0x7f02014b;
		public static final int icon_delete_black=0x7f02014c;
		public static final int icon_delete_white=0x7f02014d;
		public static final int icon_device=0x7f02014e;
		public static final int icon_dlg_updatedevicename_edit=0x7f02014f;
		public static final int icon_download_white=0x7f020150;
		public static final int icon_enter_arrow=0x7f020151;
		public static final int icon_error=0x7f020152;
		public static final int icon_feedback=0x7f020153;
		public static final int icon_feedback_phone=0x7f020154;
		public static final int icon_install_software=0x7f020155;
		public static final int icon_kuainiao_status_error=0x7f020156;
		public static final int icon_kuainiao_status_ok=0x7f020157;
		public static final int icon_large_warn=0x7f020158;
		public static final int icon_mainview_disknospace=0x7f020159;
		public static final int icon_mainview_disknospace_bg=0x7f02015a;
		public static final int icon_mainview_gettaskfail=0x7f02015b;
		public static final int icon_mainview_maintab=0x7f02015c;
		public static final int icon_mainview_maintab_nodevice=0x7f02015d;
		public static final int icon_mainview_maintab_offline=0x7f02015e;
		public static final int icon_mainview_maintab_ready=0x7f02015f;
		public static final int icon_mainview_nodevice=0x7f020160;
		public static final int icon_mainview_nodisk=0x7f020161;
		public static final int icon_mainview_nodiskspace=0x7f020162;
		public static final int icon_mainview_normal=0x7f020163;
		public static final int icon_mainview_offline=0x7f020164;
		public static final int icon_mediaplayer_manulselect=0x7f020165;
		public static final int icon_messagesetting=0x7f020166;
		public static final int icon_mine_more=0x7f020167;
		public static final int icon_mine_new_update=0x7f020168;
		public static final int icon_mine_setting=0x7f020169;
		public static final int icon_more_cache_manage=0x7f02016a;
		public static final int icon_more_my_xzb=0x7f02016b;
		public static final int icon_more_my_xzb_rename=0x7f02016c;
		public static final int icon_morefeature_close_normal=0x7f02016d;
		public static final int icon_morefeature_manager_normal=0x7f02016e;
		public static final int icon_morefeature_manager_selected=0x7f02016f;
		public static final int icon_morefeature_remotedownload_normal=0x7f020170;
		public static final int icon_morefeature_remotedownload_selected=0x7f020171;
		public static final int icon_morefeature_scan_normal=0x7f020172;
		public static final int icon_morefeature_scan_selected=0x7f020173;
		public static final int icon_morefeature_transferlist_normal=0x7f020174;
		public static final int icon_morefeature_transferlist_selected=0x7f020175;
		public static final int icon_my_xzb_big_logo=0x7f020176;
		public static final int icon_my_xzb_delete_xzb=0x7f020177;
		public static final int icon_my_xzb_middle_logo=0x7f020178;
		public static final int icon_my_xzb_rename=0x7f020179;
		public static final int icon_online_help=0x7f02017a;
		public static final int icon_pause_black=0x7f02017b;
		public static final int icon_pic_loading=0x7f02017c;
		public static final int icon_plugin_cloud_maintab=0x7f02017d;
		public static final int icon_plugin_cloud_maintab_normal=0x7f02017e;
		public static final int icon_plugin_cloud_maintab_selected=0x7f02017f;
		public static final int icon_plugin_elite_maintab=0x7f020180;
		public static final int icon_plugin_elite_maintab_normal=0x7f020181;
		public static final int icon_plugin_elite_maintab_press=0x7f020182;
		public static final int icon_plugin_found_maintab_normal=0x7f020183;
		public static final int icon_plugin_found_maintab_press=0x7f020184;
		public static final int icon_plugin_mypage_maintab_normal=0x7f020185;
		public static final int icon_plugin_mypage_maintab_press=0x7f020186;
		public static final int icon_plugin_personalcenter_maintab=0x7f020187;
		public static final int icon_plugin_personalcenter_maintab_normal=0x7f020188;
		public static final int icon_plugin_personalcenter_maintab_selected=0x7f020189;
		public static final int icon_plugin_search_maintab=0x7f02018a;
		public static final int icon_plugin_search_maintab_normal=0x7f02018b;
		public static final int icon_plugin_search_maintab_selected=0x7f02018c;
		public static final int icon_plugin_video_maintab=0x7f02018d;
		public static final int icon_plugin_video_maintab_normal=0x7f02018e;
		public static final int icon_plugin_video_maintab_select=0x7f02018f;
		public static final int icon_questions=0x7f020190;
		public static final int icon_rookie_start=0x7f020191;
		public static final int icon_run_black=0x7f020192;
		public static final int icon_scannercode_notic=0x7f020193;
		public static final int icon_search_local=0x7f020194;
		public static final int icon_search_net=0x7f020195;
		public static final int icon_select_picture=0x7f020196;
		public static final int icon_share_white=0x7f020197;
		public static final int icon_show_machine=0x7f020198;
		public static final int icon_sort_filename_asc=0x7f020199;
		public static final int icon_sort_filename_asc_selected=0x7f02019a;
		public static final int icon_sort_time_asc=0x7f02019b;
		public static final int icon_sort_time_asc_selected=0x7f02019c;
		public static final int icon_sort_time_desc=0x7f02019d;
		public static final int icon_sort_time_desc_selected=0x7f02019e;
		public static final int icon_take_picture=0x7f02019f;
		public static final int icon_titltbar_back_black_normal=0x7f0201a0;
		public static final int icon_titltbar_back_white_normal=0x7f0201a1;
		public static final int icon_update_dot=0x7f0201a2;
		public static final int icon_user_icon=0x7f0201a3;
		public static final int icon_video_bg=0x7f0201a4;
		public static final int icon_xzb_main_tab_normal=0x7f0201a5;
		public static final int icon_xzb_main_tab_selected=0x7f0201a6;
		public static final int icon_xzb_main_tab_selector=0x7f0201a7;
		public static final int icon_xzb_more_tab_normal=0x7f0201a8;
		public static final int icon_xzb_more_tab_selected=0x7f0201a9;
		public static final int icon_xzb_more_tab_selector=0x7f0201aa;
		public static final int icon_xzb_search_tab_normal=0x7f0201ab;
		public static final int icon_xzb_search_tab_selected=0x7f0201ac;
		public static final int icon_xzb_search_tab_selector=0x7f0201ad;
		public static final int imageviewer_delete_btn=0x7f0201ae;
		public static final int imageviewer_delete_btn_press=0x7f0201af;
		public static final int imageviewer_share_btn=0x7f0201b0;
		public static final int imageviewer_share_btn_press=0x7f0201b1;
		public static final int incon_cloud_none=0x7f0201b2;
		public static final int indicator_arrow=0x7f0201b3;
		public static final int indicator_bg_bottom=0x7f0201b4;
		public static final int indicator_bg_top=0x7f0201b5;
		public static final int kuainiao_abnormal=0x7f0201b6;
		public static final int kuainiao_ani_1=0x7f0201b7;
		public static final int kuainiao_ani_2=0x7f0201b8;
		public static final int kuainiao_ani_3=0x7f0201b9;
		public static final int kuainiao_ani_4=0x7f0201ba;
		public static final int kuainiao_ani_5=0x7f0201bb;
		public static final int kuainiao_ani_pointer_1=0x7f0201bc;
		public static final int kuainiao_ani_pointer_2=0x7f0201bd;
		public static final int kuainiao_ani_pointer_3=0x7f0201be;
		public static final int kuainiao_ani_pointer_4=0x7f0201bf;
		public static final int kuainiao_button_text_high=0x7f0201c0;
		public static final int kuainiao_button_text_high_pressed=0x7f0201c1;
		public static final int kuainiao_button_text_low=0x7f0201c2;
		public static final int kuainiao_button_text_low_pressed=0x7f0201c3;
		public static final int kuainiao_circle_background_1=0x7f0201c4;
		public static final int kuainiao_circle_background_2=0x7f0201c5;
		public static final int kuainiao_current_green=0x7f0201c6;
		public static final int kuainiao_current_progress=0x7f0201c7;
		public static final int kuainiao_kuandai_info_icon=0x7f0201c8;
		public static final int kuainiao_scale=0x7f0201c9;
		public static final int kuainiao_speedup_icon=0x7f0201ca;
		public static final int kuainiao_upto_progress=0x7f0201cb;
		public static final int line=0x7f0201cc;
		public static final int line_item_selector=0x7f0201cd;
		public static final int loading_background_rectangle=0x7f0201ce;
		public static final int loading_bird=0x7f0201cf;
		public static final int loading_circle=0x7f0201d0;
		public static final int local_network_device_list_icon=0x7f0201d1;
		public static final int login_guide_login_btn_selector=0x7f0201d2;
		public static final int login_underline_selector=0x7f0201d3;
		public static final int logo=0x7f0201d4;
		public static final int lv_sniff_result_background=0x7f0201d5;
		public static final int main_bottom_bar_selector=0x7f0201d6;
		public static final int main_btn_bg_selector=0x7f0201d7;
		public static final int main_btn_icon_fast_review=0x7f0201d8;
		public static final int main_btn_icon_nearby=0x7f0201d9;
		public static final int main_btn_icon_video=0x7f0201da;
		public static final int main_device_icon_offline=0x7f0201db;
		public static final int main_device_icon_online=0x7f0201dc;
		public static final int main_disk_no_icon=0x7f0201dd;
		public static final int main_icon_backup=0x7f0201de;
		public static final int main_icon_downloadfile=0x7f0201df;
		public static final int main_icon_lixian_space=0x7f0201e0;
		public static final int main_icon_menu_normal=0x7f0201e1;
		public static final int main_icon_menu_pressed=0x7f0201e2;
		public static final int main_icon_mine_normal=0x7f0201e3;
		public static final int main_icon_mine_pressed=0x7f0201e4;
		public static final int main_icon_my_album=0x7f0201e5;
		public static final int main_icon_search=0x7f0201e6;
		public static final int main_menu_adddevice_btn_selector=0x7f0201e7;
		public static final int main_menu_adddevice_icon_selector=0x7f0201e8;
		public static final int main_menu_adddevice_normal=0x7f0201e9;
		public static final int main_menu_adddevice_pressed=0x7f0201ea;
		public static final int main_menu_adddevice_text_selector=0x7f0201eb;
		public static final int main_menu_backuping=0x7f0201ec;
		public static final int main_menu_btn_selector=0x7f0201ed;
		public static final int main_menu_deivce_icon=0x7f0201ee;
		public static final int main_menu_device_androidphone0=0x7f0201ef;
		public static final int main_menu_device_offline_select=0x7f0201f0;
		public static final int main_menu_device_select=0x7f0201f1;
		public static final int main_menu_timealbum_icon_normal=0x7f0201f2;
		public static final int main_menu_timealbum_icon_pressed=0x7f0201f3;
		public static final int main_mine_btn_selector=0x7f0201f4;
		public static final int main_mine_hover=0x7f0201f5;
		public static final int main_mine_normal=0x7f0201f6;
		public static final int main_more_hover=0x7f0201f7;
		public static final int main_more_normal=0x7f0201f8;
		public static final int main_more_selector=0x7f0201f9;
		public static final int main_remote_download_bg_selector=0x7f0201fa;
		public static final int main_remotedownload_bg_normal=0x7f0201fb;
		public static final int main_remotedownload_status_downloading=0x7f0201fc;
		public static final int main_search_bar_bg=0x7f0201fd;
		public static final int main_timeline_hover=0x7f0201fe;
		public static final int main_timeline_normal=0x7f0201ff;
		public static final int main_timeline_selector=0x7f020200;
		public static final int main_update_inform_dot=0x7f020201;
		public static final int main_video_normal=0x7f020202;
		public static final int mainview_guide_view1=0x7f020203;
		public static final int mainview_guide_view2=0x7f020204;
		public static final int mainview_guide_view3=0x7f020205;
		public static final int mainview_guide_view4=0x7f020206;
		public static final int mainview_guide_view5=0x7f020207;
		public static final int mainview_guide_view6=0x7f020208;
		public static final int md_back_off=0x7f020209;
		public static final int md_back_on=0x7f02020a;
		public static final int md_switch_thumb_disable=0x7f02020b;
		public static final int md_switch_thumb_off_normal=0x7f02020c;
		public static final int md_switch_thumb_off_pressed=0x7f02020d;
		public static final int md_switch_thumb_on_normal=0x7f02020e;
		public static final int md_switch_thumb_on_pressed=0x7f02020f;
		public static final int md_thumb=0x7f020210;
		public static final int menu_devices_item_press=0x7f02046a;
		public static final int menu_devices_item_selector=0x7f020211;
		public static final int mine_avatar_ring_bg=0x7f020212;
		public static final int mine_fragment_listitem_selector=0x7f020213;
		public static final int mine_icon_about=0x7f020214;
		public static final int mine_icon_admin=0x7f020215;
		public static final int mine_icon_avatar_default_normal=0x7f020216;
		public static final int mine_icon_avatar_default_pressed=0x7f020217;
		public static final int mine_icon_avatar_default_selector=0x7f020218;
		public static final int mine_icon_defaultmediaplayer_settings=0x7f020219;
		public static final int mine_icon_diagnose=0x7f02021a;
		public static final int mine_icon_dlna_setting=0x7f02021b;
		public static final int mine_icon_download=0x7f02021c;
		public static final int mine_icon_download_settings=0x7f02021d;
		public static final int mine_icon_help=0x7f02021e;
		public static final int mine_icon_kuainiao=0x7f02021f;
		public static final int mine_icon_lixian_space=0x7f020220;
		public static final int mine_icon_login_default_normal=0x7f020221;
		public static final int mine_icon_nearby_setting=0x7f020222;
		public static final int mine_icon_phone_auto_backup=0x7f020223;
		public static final int mine_icon_private_files=0x7f020224;
		public static final int mine_icon_qa=0x7f020225;
		public static final int mine_icon_reset=0x7f020226;
		public static final int mine_icon_scandisk_setting=0x7f020227;
		public static final int mine_icon_sdcard_backup=0x7f020228;
		public static final int mine_icon_search_settings=0x7f020229;
		public static final int mine_search_text_selector=0x7f02022a;
		public static final int mine_search_toggle_view_checked=0x7f02022b;
		public static final int mine_search_toggle_view_normal=0x7f02022c;
		public static final int mine_top_blue_btn_pressed=0x7f02046b;
		public static final int mine_top_layout_bg_normal=0x7f02046c;
		public static final int mine_top_layout_bg_pressed=0x7f02046d;
		public static final int mobile_device_empty_refresh_icon=0x7f02022d;
		public static final int mobile_xunlei_guide_background=0x7f02022e;
		public static final int more_feature_cancel_icon=0x7f02022f;
		public static final int more_top_layout_bg_selector=0x7f020230;
		public static final int morefeature_btn_close_selector=0x7f020231;
		public static final int morefeature_btn_manager_selector=0x7f020232;
		public static final int morefeature_btn_remotedownload_selector=0x7f020233;
		public static final int morefeature_btn_scan_selector=0x7f020234;
		public static final int morefeature_btn_transferlist_selector=0x7f020235;
		public static final int movie_scroll_view_item_allbtn_image=0x7f020236;
		public static final int movie_scroll_view_item_allbtn_image_selected=0x7f020237;
		public static final int movie_scroll_view_item_allbtn_image_selector=0x7f020238;
		public static final int moviebar_logo=0x7f020239;
		public static final int my_cinema_add_to_projector_back=0x7f02023a;
		public static final int my_cinema_poster_flag=0x7f02023b;
		public static final int my_cinema_poster_pic_default=0x7f02023c;
		public static final int my_page_login_btn_selector=0x7f02023d;
		public static final int my_page_promotion_btn=0x7f02023e;
		public static final int my_page_promotion_cancel=0x7f02023f;
		public static final int my_page_promotion_icon=0x7f020240;
		public static final int mypage_title_scan_icon=0x7f020241;
		public static final int myradiobtn=0x7f020242;
		public static final int new_userinfo_logout_hover=0x7f020243;
		public static final int new_userinfo_logout_normal=0x7f020244;
		public static final int new_userinfo_logout_selector=0x7f020245;
		public static final int new_userinfo_uplevel_hover=0x7f020246;
		public static final int new_userinfo_uplevel_normal=0x7f020247;
		public static final int new_userinfo_uplevel_selector=0x7f020248;
		public static final int no_backup_files_yet=0x7f020249;
		public static final int no_files=0x7f02024a;
		public static final int no_files2=0x7f02024b;
		public static final int no_otherfiles=0x7f02024c;
		public static final int no_pics=0x7f02024d;
		public static final int no_transmit_history=0x7f02024e;
		public static final int no_videos=0x7f02024f;
		public static final int no_vip_level_bg=0x7f020250;
		public static final int other_select=0x7f020251;
		public static final int other_unselect=0x7f020252;
		public static final int pay_best=0x7f020253;
		public static final int pay_setmeal_choiced=0x7f020254;
		public static final int pay_setmeal_unchoiced=0x7f020255;
		public static final int personal_title_bkg=0x7f020256;
		public static final int photo_select=0x7f020257;
		public static final int photo_unselect=0x7f020258;
		public static final int pic_default=0x7f020259;
		public static final int pic_loading_stub=0x7f02046e;
		public static final int pic_show_more_file=0x7f02025a;
		public static final int progress_bar_disk_space_info=0x7f02025b;
		public static final int progress_bar_horizontal_blue=0x7f02025c;
		public static final int ptr_rotate_arrow=0x7f02025d;
		public static final int pullltorefresh_clock=0x7f02025e;
		public static final int pulltorefresh_default_ptr_flip=0x7f02025f;
		public static final int pulltorefresh_default_ptr_rotate=0x7f020260;
		public static final int pulltorefresh_hour=0x7f020261;
		public static final int pulltorefresh_indicator_arrow=0x7f020262;
		public static final int pulltorefresh_indicator_bg_bottom=0x7f020263;
		public static final int pulltorefresh_indicator_bg_top=0x7f020264;
		public static final int pulltorefresh_min=0x7f020265;
		public static final int pulltorefresh_progress_circle=0x7f020266;
		public static final int pulltorefresh_pull_down_loading=0x7f020267;
		public static final int qrcode_scanner_change_text_selector=0x7f020268;
		public static final int query_dir_3gp=0x7f020269;
		public static final int query_dir_apk=0x7f02026a;
		public static final int query_dir_audio=0x7f02026b;
		public static final int query_dir_avi=0x7f02026c;
		public static final int query_dir_bt=0x7f02026d;
		public static final int query_dir_disk=0x7f02026e;
		public static final int query_dir_dmg=0x7f02026f;
		public static final int query_dir_doc=0x7f020270;
		public static final int query_dir_docx=0x7f020271;
		public static final int query_dir_empty_folder=0x7f020272;
		public static final int query_dir_exe=0x7f020273;
		public static final int query_dir_flv=0x7f020274;
		public static final int query_dir_folder=0x7f020275;
		public static final int query_dir_html=0x7f020276;
		public static final int query_dir_ico=0x7f020277;
		public static final int query_dir_pdf=0x7f020278;
		public static final int query_dir_pic_default=0x7f020279;
		public static final int query_dir_ppt=0x7f02027a;
		public static final int query_dir_pptx=0x7f02027b;
		public static final int query_dir_rar=0x7f02027c;
		public static final int query_dir_raw=0x7f02027d;
		public static final int query_dir_txt=0x7f02027e;
		public static final int query_dir_unknown=0x7f02027f;
		public static final int query_dir_video_default=0x7f020280;
		public static final int query_dir_wps=0x7f020281;
		public static final int query_dir_wpt=0x7f020282;
		public static final int query_dir_xls=0x7f020283;
		public static final int query_dir_xlsx=0x7f020284;
		public static final int query_dir_xps=0x7f020285;
		public static final int query_dir_zip=0x7f020286;
		public static final int quickaccess_nodirs_guide=0x7f020287;
		public static final int ratingbar_drawable=0x7f020288;
		public static final int reboot_icon=0x7f020289;
		public static final int red_rounded_transparent_rectangle_btn_selector=0x7f02028a;
		public static final int register_secret_appear=0x7f02028b;
		public static final int register_secret_disappear=0x7f02028c;
		public static final int register_user_protocol_selector=0x7f02028d;
		public static final int remote_download_bt_ic=0x7f02028e;
		public static final int remote_download_failure_progressbar_selector=0x7f02028f;
		public static final int remote_download_normal_progressbar_selector=0x7f020290;
		public static final int remote_download_task_item_selector=0x7f020291;
		public static final int remotedownload_add_icon=0x7f020292;
		public static final int remotedownload_set_addcount_disable=0x7f020293;
		public static final int remotedownload_set_addcount_down=0x7f020294;
		public static final int remotedownload_set_addcount_normal=0x7f020295;
		public static final int remotedownload_set_count_back=0x7f020296;
		public static final int remotedownload_set_pickspeed_spliter=0x7f020297;
		public static final int remotedownload_set_pickspeed_tips=0x7f020298;
		public static final int remotedownload_set_releasecount_disable=0x7f020299;
		public static final int remotedownload_set_releasecount_down=0x7f02029a;
		public static final int remotedownload_set_releasecount_normal=0x7f02029b;
		public static final int role=0x7f02029c;
		public static final int scancode_ani_bg=0x7f02029d;
		public static final int scancode_success_tip=0x7f02029e;
		public static final int scroll_thumb_arrow=0x7f02029f;
		public static final int scroll_thumb_bg=0x7f0202a0;
		public static final int sd_image_file=0x7f0202a1;
		public static final int sd_no_insert=0x7f0202a2;
		public static final int sd_video_file=0x7f0202a3;
		public static final int sdcard_select_partition_icon=0x7f0202a4;
		public static final int search_close=0x7f0202a5;
		public static final int search_hotwords_btn1=0x7f0202a6;
		public static final int search_hotwords_btn1_down=0x7f0202a7;
		public static final int search_hotwords_btn2=0x7f0202a8;
		public static final int search_hotwords_btn2_down=0x7f0202a9;
		public static final int search_hotwords_btn3=0x7f0202aa;
		public static final int search_hotwords_btn3_down=0x7f0202ab;
		public static final int search_hotwords_btn4=0x7f0202ac;
		public static final int search_hotwords_btn4_down=0x7f0202ad;
		public static final int search_hotwords_item_selector1=0x7f0202ae;
		public static final int search_hotwords_item_selector2=0x7f0202af;
		public static final int search_hotwords_item_selector3=0x7f0202b0;
		public static final int search_hotwords_item_selector4=0x7f0202b1;
		public static final int search_input_cursor=0x7f0202b2;
		public static final int search_line=0x7f0202b3;
		public static final int search_list_item_bg_pressed=0x7f02046f;
		public static final int search_magnifier_entry=0x7f0202b4;
		public static final int search_magnifier_input=0x7f0202b5;
		public static final int seekbar_diy_thumb_bkg_down=0x7f0202b6;
		public static final int seekbar_speed_process=0x7f0202b7;
		public static final int seekbar_speed_thumb_bkg=0x7f0202b8;
		public static final int segment_left_option=0x7f0202b9;
		public static final int segment_left_option_selected=0x7f0202ba;
		public static final int segment_middle_option=0x7f0202bb;
		public static final int segment_middle_option_selected=0x7f0202bc;
		public static final int segment_right_option=0x7f0202bd;
		public static final int segment_right_option_selected=0x7f0202be;
		public static final int selector_batchcreatetask_btn_bg=0x7f0202bf;
		public static final int selector_browser_unfavorite_bg=0x7f0202c0;
		public static final int selector_btn_gotonetsearch=0x7f0202c1;
		public static final int selector_flowitem_bg=0x7f0202c2;
		public static final int selector_hotkeyitem_bg=0x7f0202c3;
		public static final int selector_kuainiao_button_text_color_high=0x7f0202c4;
		public static final int selector_kuainiao_button_text_color_low=0x7f0202c5;
		public static final int selector_removefavorite_btn_bg=0x7f0202c6;
		public static final int selector_samba_account_bg=0x7f0202c7;
		public static final int selector_save_sambapwd_bg=0x7f0202c8;
		public static final int semi_black=0x7f020470;
		public static final int settings_checkbox_bg_selector=0x7f0202c9;
		public static final int settings_radio_button_checked=0x7f0202ca;
		public static final int settings_radio_button_unchecked=0x7f0202cb;
		public static final int shape_addedcinema_item_bg=0x7f0202cc;
		public static final int shape_batchcreatetask_layout_bg_disable=0x7f0202cd;
		public static final int shape_batchcreatetask_layout_bg_normal=0x7f0202ce;
		public static final int shape_batchcreatetask_layout_bg_pressed=0x7f0202cf;
		public static final int shape_dev_mgr_footer_bg=0x7f0202d0;
		public static final int shape_dialog_bkg=0x7f0202d1;
		public static final int shape_disable_savesambapwd_btn=0x7f0202d2;
		public static final int shape_mainview_remotedownload_bg_normal=0x7f0202d3;
		public static final int shape_mainview_remotedownload_bg_pressed=0x7f0202d4;
		public static final int shape_realvideo_login_btn_bg=0x7f0202d5;
		public static final int shape_samba_account_disable=0x7f0202d6;
		public static final int shape_samba_account_normal=0x7f0202d7;
		public static final int shape_searchtype_bg=0x7f0202d8;
		public static final int shape_text_btn=0x7f0202d9;
		public static final int sniff_baidu_hot=0x7f0202da;
		public static final int sniff_baidu_progress=0x7f0202db;
		public static final int sniff_baidu_progress_color=0x7f0202dc;
		public static final int sniff_baidu_progress_new=0x7f0202dd;
		public static final int sniff_bar_left_selector=0x7f0202de;
		public static final int sniff_bar_right_selector=0x7f0202df;
		public static final int sniff_download_icon=0x7f0202e0;
		public static final int sniff_download_icon_press=0x7f0202e1;
		public static final int sniff_expand_down=0x7f0202e2;
		public static final int sniff_expand_up=0x7f0202e3;
		public static final int sniff_not_result_bg=0x7f0202e4;
		public static final int sniff_optimize_batch_create_task_selector=0x7f0202e5;
		public static final int sniff_optimize_batch_create_task_shape_disable=0x7f0202e6;
		public static final int sniff_optimize_batch_create_task_shape_normal=0x7f0202e7;
		public static final int sniff_optimize_batch_create_task_shape_pressed=0x7f0202e8;
		public static final int sniff_optimize_batch_download_icon=0x7f0202e9;
		public static final int sniff_optimize_common_btn_selected=0x7f0202ea;
		public static final int sniff_optimize_common_btn_unselect=0x7f0202eb;
		public static final int sniff_optimize_common_close_icon_disable=0x7f0202ec;
		public static final int sniff_optimize_common_close_icon_selector = 0x7f0202ed;
		public static final int sniff_optimize_favorite_selected = 0x7f0202ee;
		public static final int sniff_optimize_float_icon = 0x7f0202ef;
		public static final int sniff_optimize_ic_content_copy_grey = 0x7f0202f0;
		public static final int sniff_optimize_ic_content_copy_white = 0x7f0202f1;
		public static final int sniff_optimize_ic_dl_apk = 0x7f0202f2;
		public static final int sniff_optimize_ic_dl_folder = 0x7f0202f3;
		public static final int sniff_optimize_ic_dl_magnet = 0x7f0202f4;
		public static final int sniff_optimize_ic_dl_music = 0x7f0202f5;
		public static final int sniff_optimize_ic_dl_other = 0x7f0202f6;
		public static final int sniff_optimize_ic_dl_text = 0x7f0202f7;
		public static final int sniff_optimize_ic_dl_torrent = 0x7f0202f8;
		public static final int sniff_optimize_ic_dl_video = 0x7f0202f9;
		public static final int sniff_optimize_ic_dl_zip = 0x7f0202fa;
		public static final int sniff_optimize_ic_download = 0x7f0202fb;
		public static final int sniff_optimize_ic_expand_more = 0x7f0202fc;
		public static final int sniff_optimize_ic_xclose = 0x7f0202fd;
		public static final int sniff_optimize_list_item_press = 0x7f020471;
		public static final int sniff_optimize_list_item_selector = 0x7f0202fe;
		public static final int sniff_optimize_round_rect_shape = 0x7f0202ff;
		public static final int sniff_optimize_search_delete_btn = 0x7f020300;
		public static final int sniff_optimize_search_input_bg = 0x7f020301;
		public static final int sniff_optimize_search_input_cursor = 0x7f020302;
		public static final int sniff_optimize_search_line = 0x7f020303;
		public static final int sniff_optimize_search_magnifier_icon = 0x7f020304;
		public static final int sniff_optimize_select_btn_selector = 0x7f020305;
		public static final int sniff_optimize_sniff_baidu_hot = 0x7f020306;
		public static final int sniff_optimize_sniff_baidu_progress = 0x7f020307;
		public static final int sniff_optimize_sniff_baidu_progress_color = 0x7f020308;
		public static final int sniff_optimize_sniff_bar_left = 0x7f020309;
		public static final int sniff_optimize_sniff_bar_left_disable = 0x7f02030a;
		public static final int sniff_optimize_sniff_bar_left_selector = 0x7f02030b;
		public static final int sniff_optimize_sniff_bar_refresh = 0x7f02030c;
		public static final int sniff_optimize_sniff_bar_refresh_selector = 0x7f02030d;
		public static final int sniff_optimize_sniff_bar_right = 0x7f02030e;
		public static final int sniff_optimize_sniff_bar_right_disable = 0x7f02030f;
		public static final int sniff_optimize_sniff_bar_right_selector = 0x7f020310;
		public static final int sniff_optimize_sniff_bar_sniff_bg = 0x7f020311;
		public static final int sniff_optimize_sniff_bar_unfavorite_selector = 0x7f020312;
		public static final int sniff_optimize_sniff_combination_item_right = 0x7f020313;
		public static final int sniff_optimize_sniff_download_icon = 0x7f020314;
		public static final int sniff_optimize_sniff_download_icon_press = 0x7f020315;
		public static final int sniff_optimize_sniff_not_result_bg = 0x7f020316;
		public static final int sniff_optimize_sniff_result_back = 0x7f020317;
		public static final int sniff_optimize_sniff_result_download_selector = 0x7f020318;
		public static final int sniff_optimize_sniff_terms_left_bg = 0x7f020319;
		public static final int sniff_optimize_sniff_terms_right_bg = 0x7f02031a;
		public static final int sniff_optimize_task_num_tips = 0x7f02031b;
		public static final int sniff_optimize_transparent = 0x7f02031c;
		public static final int sniff_optimize_unfavorite_normal = 0x7f02031d;
		public static final int sniff_optimize_unfavorite_pressed = 0x7f02031e;
		public static final int sniff_optimize_white = 0x7f020472;
		public static final int sniff_terms_left_bg = 0x7f02031f;
		public static final int sniff_terms_right_bg = 0x7f020320;
		public static final int sniff_video_icon = 0x7f020321;
		public static final int sort_pop_up_bottom_item_bg = 0x7f020322;
		public static final int sort_pop_up_mid_item_bg = 0x7f020323;
		public static final int sort_pop_up_top_item_bg = 0x7f020324;
		public static final int split_btn = 0x7f020325;
		public static final int split_off = 0x7f020326;
		public static final int split_on = 0x7f020327;
		public static final int task_create_btn = 0x7f020328;
		public static final int task_download_btn = 0x7f020329;
		public static final int task_download_btn_pressed = 0x7f02032a;
		public static final int task_download_btn_selector = 0x7f02032b;
		public static final int task_fail_btn = 0x7f02032c;
		public static final int task_fail_btn_pressed = 0x7f02032d;
		public static final int task_fail_btn_selector = 0x7f02032e;
		public static final int task_pause_btn = 0x7f02032f;
		public static final int task_pause_btn_pressed = 0x7f020330;
		public static final int task_pause_btn_selector = 0x7f020331;
		public static final int tasknum_tips = 0x7f020332;
		public static final int text_delete_normal = 0x7f020333;
		public static final int texture_menu_more = 0x7f020334;
		public static final int thirdlogin_weibo = 0x7f020335;
		public static final int thirdlogin_weixin = 0x7f020336;
		public static final int thirdlogin_xiaomi = 0x7f020337;
		public static final int thirdlogin_zhifubao = 0x7f020338;
		public static final int thunder_browser_bottom_bar_bg = 0x7f020339;
		public static final int thunder_browser_bottom_btn_back_hover = 0x7f02033a;
		public static final int thunder_browser_bottom_btn_back_selector = 0x7f02033b;
		public static final int thunder_browser_bottom_btn_bg_selector = 0x7f02033c;
		public static final int thunder_browser_bottom_btn_forward_selector = 0x7f02033d;
		public static final int thunder_browser_bottom_btn_press = 0x7f02033e;
		public static final int timeline_backuping = 0x7f02033f;
		public static final int timeline_griditem_selector = 0x7f020340;
		public static final int timeline_list_item_press = 0x7f020473;
		public static final int timeline_searching_circle = 0x7f020341;
		public static final int title_right_cancel = 0x7f020342;
		public static final int titlebar_back_black_selector = 0x7f020343;
		public static final int toolbar_tohome_normal = 0x7f020344;
		public static final int toolbar_tohome_press = 0x7f020345;
		public static final int toolbar_tohome_selector = 0x7f020346;
		public static final int top_bar_add_btn_white_selector = 0x7f020347;
		public static final int top_bar_delete_selector = 0x7f020348;
		public static final int top_bar_white_delete_selector = 0x7f020349;
		public static final int topbar_back_btn = 0x7f02034a;
		public static final int topbar_back_btn_press = 0x7f02034b;
		public static final int topbar_back_btn_selector = 0x7f02034c;
		public static final int topbar_back_white_btn_selector = 0x7f02034d;
		public static final int topbar_close_btn = 0x7f02034e;
		public static final int topbar_close_btn_press = 0x7f02034f;
		public static final int topbar_close_white_btn = 0x7f020350;
		public static final int topbar_close_white_btn_press = 0x7f020351;
		public static final int topbar_device_btn = 0x7f020352;
		public static final int topbar_device_btn_press = 0x7f020353;
		public static final int topbar_edit_selector = 0x7f020354;
		public static final int topbar_menu_arrow = 0x7f020355;
		public static final int topbar_select_btn = 0x7f020356;
		public static final int topbar_select_btn_press = 0x7f020357;
		public static final int transit_abnormal_fold_icon = 0x7f020358;
		public static final int transit_abnormal_unfold_background = 0x7f020359;
		public static final int transit_add_cancel = 0x7f02035a;
		public static final int transit_add_doc = 0x7f02035b;
		public static final int transit_add_icon = 0x7f02035c;
		public static final int transit_add_icon_disable = 0x7f02035d;
		public static final int transit_add_image = 0x7f02035e;
		public static final int transit_add_selector = 0x7f02035f;
		public static final int transit_add_video = 0x7f020360;
		public static final int transit_bottom_delete_disable = 0x7f020361;
		public static final int transit_bottom_delete_normal = 0x7f020362;
		public static final int transit_bottom_pause_disable = 0x7f020363;
		public static final int transit_bottom_pause_normal = 0x7f020364;
		public static final int transit_bottom_resume_disable = 0x7f020365;
		public static final int transit_bottom_resume_normal = 0x7f020366;
		public static final int transit_btn_delete_selector = 0x7f020367;
		public static final int transit_btn_pause_selector = 0x7f020368;
		public static final int transit_btn_start_selector = 0x7f020369;
		public static final int transit_clear_btn = 0x7f02036a;
		public static final int transit_edit_btn = 0x7f02036b;
		public static final int transit_no_message = 0x7f02036c;
		public static final int transit_no_task = 0x7f02036d;
		public static final int transit_task_delete = 0x7f02036e;
		public static final int transit_task_fail = 0x7f02036f;
		public static final int transit_task_pause = 0x7f020370;
		public static final int transit_task_resume = 0x7f020371;
		public static final int transparent = 0x7f020372;
		public static final int transport_list_checkbox_bkg = 0x7f020373;
		public static final int transport_list_checkbox_select = 0x7f020374;
		public static final int umeng_common_gradient_orange = 0x7f020375;
		public static final int umeng_common_gradient_red = 0x7f020376;
		public static final int umeng_socialize_action_back = 0x7f020377;
		public static final int umeng_socialize_action_back_normal = 0x7f020378;
		public static final int umeng_socialize_action_back_selected = 0x7f020379;
		public static final int umeng_socialize_at_button = 0x7f02037a;
		public static final int umeng_socialize_at_normal = 0x7f02037b;
		public static final int umeng_socialize_at_selected = 0x7f02037c;
		public static final int umeng_socialize_bind_bg = 0x7f02037d;
		public static final int umeng_socialize_button_blue = 0x7f02037e;
		public static final int umeng_socialize_button_grey = 0x7f02037f;
		public static final int umeng_socialize_button_grey_blue = 0x7f020380;
		public static final int umeng_socialize_button_login = 0x7f020381;
		public static final int umeng_socialize_button_login_normal = 0x7f020382;
		public static final int umeng_socialize_button_login_pressed = 0x7f020383;
		public static final int umeng_socialize_button_red = 0x7f020384;
		public static final int umeng_socialize_button_red_blue = 0x7f020385;
		public static final int umeng_socialize_button_white = 0x7f020386;
		public static final int umeng_socialize_button_white_blue = 0x7f020387;
		public static final int umeng_socialize_default_avatar = 0x7f020388;
		public static final int umeng_socialize_douban_off = 0x7f020389;
		public static final int umeng_socialize_douban_on = 0x7f02038a;
		public static final int umeng_socialize_facebook = 0x7f02038b;
		public static final int umeng_socialize_fetch_image = 0x7f02038c;
		public static final int umeng_socialize_follow_check = 0x7f02038d;
		public static final int umeng_socialize_follow_off = 0x7f02038e;
		public static final int umeng_socialize_follow_on = 0x7f02038f;
		public static final int umeng_socialize_google = 0x7f020390;
		public static final int umeng_socialize_light_bar_bg = 0x7f020391;
		public static final int umeng_socialize_light_bar_bg_pad = 0x7f020392;
		public static final int umeng_socialize_location_ic = 0x7f020393;
		public static final int umeng_socialize_location_off = 0x7f020394;
		public static final int umeng_socialize_location_on = 0x7f020395;
		public static final int umeng_socialize_nav_bar_bg = 0x7f020396;
		public static final int umeng_socialize_nav_bar_bg_pad = 0x7f020397;
		public static final int umeng_socialize_oauth_check = 0x7f020398;
		public static final int umeng_socialize_oauth_check_off = 0x7f020399;
		public static final int umeng_socialize_oauth_check_on = 0x7f02039a;
		public static final int umeng_socialize_qq_off = 0x7f02039b;
		public static final int umeng_socialize_qq_on = 0x7f02039c;
		public static final int umeng_socialize_qzone_off = 0x7f02039d;
		public static final int umeng_socialize_qzone_on = 0x7f02039e;
		public static final int umeng_socialize_refersh = 0x7f02039f;
		public static final int umeng_socialize_renren_off = 0x7f0203a0;
		public static final int umeng_socialize_renren_on = 0x7f0203a1;
		public static final int umeng_socialize_search_icon = 0x7f0203a2;
		public static final int umeng_socialize_shape_solid_black = 0x7f0203a3;
		public static final int umeng_socialize_shape_solid_grey = 0x7f0203a4;
		public static final int umeng_socialize_share_music = 0x7f0203a5;
		public static final int umeng_socialize_share_pic = 0x7f0203a6;
		public static final int umeng_socialize_share_to_button = 0x7f0203a7;
		public static final int umeng_socialize_share_transparent_corner = 0x7f0203a8;
		public static final int umeng_socialize_share_video = 0x7f0203a9;
		public static final int umeng_socialize_shareboard_item_background = 0x7f0203aa;
		public static final int umeng_socialize_sidebar_normal = 0x7f0203ab;
		public static final int umeng_socialize_sidebar_selected = 0x7f0203ac;
		public static final int umeng_socialize_sidebar_selector = 0x7f0203ad;
		public static final int umeng_socialize_sina_off = 0x7f0203ae;
		public static final int umeng_socialize_sina_on = 0x7f0203af;
		public static final int umeng_socialize_title_back_bt = 0x7f0203b0;
		public static final int umeng_socialize_title_back_bt_normal = 0x7f0203b1;
		public static final int umeng_socialize_title_back_bt_selected = 0x7f0203b2;
		public static final int umeng_socialize_title_right_bt = 0x7f0203b3;
		public static final int umeng_socialize_title_right_bt_normal = 0x7f0203b4;
		public static final int umeng_socialize_title_right_bt_selected = 0x7f0203b5;
		public static final int umeng_socialize_title_tab_button_left = 0x7f0203b6;
		public static final int umeng_socialize_title_tab_button_right = 0x7f0203b7;
		public static final int umeng_socialize_title_tab_left_normal = 0x7f0203b8;
		public static final int umeng_socialize_title_tab_left_pressed = 0x7f0203b9;
		public static final int umeng_socialize_title_tab_right_normal = 0x7f0203ba;
		public static final int umeng_socialize_title_tab_right_pressed = 0x7f0203bb;
		public static final int umeng_socialize_twitter = 0x7f0203bc;
		public static final int umeng_socialize_tx_off = 0x7f0203bd;
		public static final int umeng_socialize_tx_on = 0x7f0203be;
		public static final int umeng_socialize_wechat = 0x7f0203bf;
		public static final int umeng_socialize_wechat_gray = 0x7f0203c0;
		public static final int umeng_socialize_window_shadow_pad = 0x7f0203c1;
		public static final int umeng_socialize_wxcircle = 0x7f0203c2;
		public static final int umeng_socialize_wxcircle_gray = 0x7f0203c3;
		public static final int umeng_socialize_x_button = 0x7f0203c4;
		public static final int umeng_update_btn_check_off_focused_holo_light = 0x7f0203c5;
		public static final int umeng_update_btn_check_off_holo_light = 0x7f0203c6;
		public static final int umeng_update_btn_check_off_pressed_holo_light = 0x7f0203c7;
		public static final int umeng_update_btn_check_on_focused_holo_light = 0x7f0203c8;
		public static final int umeng_update_btn_check_on_holo_light = 0x7f0203c9;
		public static final int umeng_update_btn_check_on_pressed_holo_light = 0x7f0203ca;
		public static final int umeng_update_button_cancel_bg_focused = 0x7f0203cb;
		public static final int umeng_update_button_cancel_bg_normal = 0x7f0203cc;
		public static final int umeng_update_button_cancel_bg_selector = 0x7f0203cd;
		public static final int umeng_update_button_cancel_bg_tap = 0x7f0203ce;
		public static final int umeng_update_button_check_selector = 0x7f0203cf;
		public static final int umeng_update_button_close_bg_selector = 0x7f0203d0;
		public static final int umeng_update_button_ok_bg_focused = 0x7f0203d1;
		public static final int umeng_update_button_ok_bg_normal = 0x7f0203d2;
		public static final int umeng_update_button_ok_bg_selector = 0x7f0203d3;
		public static final int umeng_update_button_ok_bg_tap = 0x7f0203d4;
		public static final int umeng_update_close_bg_normal = 0x7f0203d5;
		public static final int umeng_update_close_bg_tap = 0x7f0203d6;
		public static final int umeng_update_dialog_bg = 0x7f0203d7;
		public static final int umeng_update_wifi_disable = 0x7f0203d8;
		public static final int umount_disk_icon = 0x7f0203d9;
		public static final int unfavorite_browser_normal = 0x7f0203da;
		public static final int unfavorite_browser_pressed = 0x7f0203db;
		public static final int unified_loading_bg = 0x7f0203dc;
		public static final int unified_loading_circle_drawable = 0x7f0203dd;
		public static final int url_selected = 0x7f0203de;
		public static final int url_unselected = 0x7f0203df;
		public static final int use_account_login_arrow = 0x7f0203e0;
		public static final int video_default = 0x7f0203e1;
		public static final int video_empty = 0x7f0203e2;
		public static final int video_griditem_filecount_bg = 0x7f0203e3;
		public static final int video_menu_album_noraml = 0x7f0203e4;
		public static final int video_menu_album_press = 0x7f0203e5;
		public static final int video_menu_history_normal = 0x7f0203e6;
		public static final int video_menu_history_press = 0x7f0203e7;
		public static final int video_menu_smart_normal = 0x7f0203e8;
		public static final int video_menu_smart_press = 0x7f0203e9;
		public static final int video_play_smalll_icon = 0x7f0203ea;
		public static final int video_record_icon = 0x7f0203eb;
		public static final int video_search_shape = 0x7f0203ec;
		public static final int video_select = 0x7f0203ed;
		public static final int video_unselect = 0x7f0203ee;
		public static final int viewpagerindicator_triangle = 0x7f0203ef;
		public static final int vip_diamond = 0x7f0203f0;
		public static final int vip_level_bg = 0x7f0203f1;
		public static final int vip_level_bg_gold = 0x7f0203f2;
		public static final int vip_level_bg_gold_67 = 0x7f0203f3;
		public static final int vip_level_bg_normal = 0x7f0203f4;
		public static final int vip_level_bg_super = 0x7f0203f5;
		public static final int vip_level_bg_super_67 = 0x7f0203f6;
		public static final int vod_loading_bg = 0x7f0203f7;
		public static final int vod_loading_bird = 0x7f0203f8;
		public static final int vod_notify_background = 0x7f0203f9;
		public static final int vod_notify_vol_progress_empty = 0x7f0203fa;
		public static final int vod_notify_vol_progress_full = 0x7f0203fb;
		public static final int vod_player_bottom_bar_bg = 0x7f0203fc;
		public static final int vod_player_btn_back = 0x7f0203fd;
		public static final int vod_player_btn_back_press = 0x7f0203fe;
		public static final int vod_player_btn_back_selector = 0x7f0203ff;
		public static final int vod_player_btn_definition = 0x7f020400;
		public static final int vod_player_btn_definition_press = 0x7f020401;
		public static final int vod_player_btn_definition_selector = 0x7f020402;
		public static final int vod_player_btn_forward = 0x7f020403;
		public static final int vod_player_btn_forward_press = 0x7f020404;
		public static final int vod_player_btn_forward_selector = 0x7f020405;
		public static final int vod_player_btn_lock = 0x7f020406;
		public static final int vod_player_btn_lock_open = 0x7f020407;
		public static final int vod_player_btn_next_none = 0x7f020408;
		public static final int vod_player_btn_pause = 0x7f020409;
		public static final int vod_player_btn_pause_none = 0x7f02040a;
		public static final int vod_player_btn_pause_press = 0x7f02040b;
		public static final int vod_player_btn_pause_selector = 0x7f02040c;
		public static final int vod_player_btn_play = 0x7f02040d;
		public static final int vod_player_btn_play_none = 0x7f02040e;
		public static final int vod_player_btn_play_press = 0x7f02040f;
		public static final int vod_player_btn_play_selector = 0x7f020410;
		public static final int vod_player_btn_popup_definition_selector = 0x7f020411;
		public static final int vod_player_btn_prev_none = 0x7f020412;
		public static final int vod_player_btn_rewind = 0x7f020413;
		public static final int vod_player_btn_rewind_press = 0x7f020414;
		public static final int vod_player_btn_rewind_selector = 0x7f020415;
		public static final int vod_player_btn_select_episode = 0x7f020416;
		public static final int vod_player_btn_select_episode_press = 0x7f020417;
		public static final int vod_player_btn_select_episode_selector = 0x7f020418;
		public static final int vod_player_btn_size_full = 0x7f020419;
		public static final int vod_player_btn_size_full_press = 0x7f02041a;
		public static final int vod_player_btn_size_full_selector = 0x7f02041b;
		public static final int vod_player_btn_size_suite = 0x7f02041c;
		public static final int vod_player_btn_size_suite_press = 0x7f02041d;
		public static final int vod_player_btn_size_suite_selector = 0x7f02041e;
		public static final int vod_player_btn_vol = 0x7f02041f;
		public static final int vod_player_btn_vol_press = 0x7f020420;
		public static final int vod_player_btn_vol_selector = 0x7f020421;
		public static final int vod_player_btn_vol_silence = 0x7f020422;
		public static final int vod_player_center_bg = 0x7f020423;
		public static final int vod_player_center_brightness = 0x7f020424;
		public static final int vod_player_center_progress = 0x7f020425;
		public static final int vod_player_center_progress_bg = 0x7f020426;
		public static final int vod_player_center_progress_drawable = 0x7f020427;
		public static final int vod_player_center_seek_forward = 0x7f020428;
		public static final int vod_player_center_seek_rewind = 0x7f020429;
		public static final int vod_player_center_vol = 0x7f02042a;
		public static final int vod_player_center_vol_silence = 0x7f02042b;
		public static final int vod_player_control_bar_line_bottom = 0x7f02042c;
		public static final int vod_player_control_bar_line_top = 0x7f02042d;
		public static final int vod_player_definition_choiced_point = 0x7f02042e;
		public static final int vod_player_episode_list_normal = 0x7f02042f;
		public static final int vod_player_episode_list_press = 0x7f020430;
		public static final int vod_player_episode_list_selector = 0x7f020431;
		public static final int vod_player_episodelist_scroll_thumb = 0x7f020432;
		public static final int vod_player_first_loading_circle = 0x7f020433;
		public static final int vod_player_first_loading_circle2 = 0x7f020434;
		public static final int vod_player_first_loading_logo = 0x7f020435;
		public static final int vod_player_first_loading_progress_cycle = 0x7f020436;
		public static final int vod_player_popupview_line = 0x7f020437;
		public static final int vod_player_popupwindow_bg = 0x7f020438;
		public static final int vod_player_progress_power_empty = 0x7f020439;
		public static final int vod_player_progress_power_full = 0x7f02043a;
		public static final int vod_player_progress_power_style = 0x7f02043b;
		public static final int vod_player_right_bar_bg = 0x7f02043c;
		public static final int vod_player_seekbar_back = 0x7f02043d;
		public static final int vod_player_seekbar_front = 0x7f02043e;
		public static final int vod_player_seekbar_second = 0x7f02043f;
		public static final int vod_player_seekbar_style = 0x7f020440;
		public static final int vod_player_seekbar_thumb = 0x7f020441;
		public static final int vod_player_seekbar_thumb_pressed = 0x7f020442;
		public static final int vod_player_seekbar_thumb_selector = 0x7f020443;
		public static final int vod_player_seekbar_vol_thumb = 0x7f020444;
		public static final int vod_player_seekbar_vol_thumb_pressed = 0x7f020445;
		public static final int vod_player_seekbar_vol_thumb_selector = 0x7f020446;
		public static final int vod_player_text_btn_definition_sel_selector = 0x7f020447;
		public static final int vod_player_text_btn_definition_selector = 0x7f020448;
		public static final int vod_player_text_btn_select_episode_selector = 0x7f020449;
		public static final int vod_player_top_bar_bg = 0x7f02044a;
		public static final int vod_unified_loading_circle_drawable=0x7f02044b;
		public static final int vpi__tab_indicator=0x7f02044c;
		public static final int vpi__tab_selected_focused_holo=0x7f02044d;
		public static final int vpi__tab_selected_holo=0x7f02044e;
		public static final int vpi__tab_selected_pressed_holo=0x7f02044f;
		public static final int vpi__tab_unselected_focused_holo=0x7f020450;
		public static final int vpi__tab_unselected_holo=0x7f020451;
		public static final int vpi__tab_unselected_pressed_holo=0x7f020452;
		public static final int wait_a06=0x7f020453;
		public static final int weixin_icon=0x7f020454;
		public static final int white=0x7f020474;
		public static final int white_btn_delete_selector=0x7f020455;
		public static final int white_btn_download_selector=0x7f020456;
		public static final int white_btn_private_selector=0x7f020457;
		public static final int white_btn_public_selector=0x7f020458;
		public static final int white_btn_share_selector=0x7f020459;
		public static final int white_rounded_rectangle_btn_selector=0x7f02045a;
		public static final int wifi_logo=0x7f02045b;
		public static final int xiazaibao_logo=0x7f02045c;
		public static final int xl_small=0x7f02045d;
		public static final int xzb_device_info_big_logo=0x7f02045e;
		public static final int yingba_h5_style_loading_img_01=0x7f02045f;
		public static final int yingba_h5_style_loading_img_02=0x7f020460;
		public static final int yingba_h5_style_loading_img_03=0x7f020461;
		public static final int yingbar_joined_type_join=0x7f020462;
		public static final int yingbar_joined_type_owner=0x7f020463;
	}

	public static final class id {
		public static final int weixin=0x7f0d056c;
		public static final int webview_cinema_error_page=0x7f0d0299;
		public static final int webview_cinema_loading_view=0x7f0d0298;
		public static final int webview_cinema_mask_view=0x7f0d029a;
		public static final int webview_cinema_pulltorefresh_webview=0x7f0d0296;
		public static final int webview_cinema_title_bar_view=0x7f0d0294;
		public static final int webview_cinema_title_layout=0x7f0d0295;
		public static final int webview_cinema_video_container=0x7f0d0297;
		public static final int weekText=0x7f0d0650;
		public static final int xzb_info=0x7f0d022d;
		public static final int yearText=0x7f0d064e;
		public static final int zoom=0x7f0d001f;
		public static final int zoomCenter=0x7f0d0020;
		public static final int zoomFade=0x7f0d0021;
		public static final int zoomStack=0x7f0d0022;
	}

	public static final class dimen {
		public static final int activity_horizontal_margin=0x7f070000;
		public static final int activity_vertical_margin=0x7f070024;
		public static final int album_list_item_height=0x7f070025;
		public static final int alphabet_size=0x7f070026;
		public static final int base_tab_bar_height=0x7f070027;
		public static final int base_tab_bar_margin=0x7f070028;
		public static final int base_tab_bar_width=0x7f070029;
		public static final int base_title_bar_height=0x7f07002a;
		public static final int bottom_bar_height=0x7f07002b;
		public static final int calendar_day_headers_paddingbottom=0x7f07002c;
		public static final int calendar_month_title_bottommargin=0x7f07002d;
		public static final int calendar_month_topmargin=0x7f07002e;
		public static final int calendar_text_medium=0x7f07002f;
		public static final int calendar_text_small=0x7f070030;
		public static final int cinema_addedcinema_bottomHeight=0x7f070031;
		public static final int cinema_addedcinema_listviewitem_paddingLeft=0x7f070032;
		public static final int cinema_addedcinema_listviewitem_paddingRight=0x7f070033;
		public static final int cinema_addedcinemaitem_Height=0x7f070034;
		public static final int cinema_addedcinemaitem_name_marginBottom=0x7f070035;
		public static final int cinema_addedcinemaitem_name_maxWidth=0x7f070036;
		public static final int cinema_addedcinemaitem_name_paddingBottom=0x7f070037;
		public static final int cinema_addedcinemaitem_name_paddingLeft=0x7f070038;
		public static final int cinema_addedcinemaitem_name_paddingRight=0x7f070039;
		public static final int cinema_addedcinemaitem_nameshadow_bottompadding=0x7f07003a;
		public static final int cinema_addedcinemaitem_nameshadow_height=0x7f07003b;
		public static final int cinema_addedcinemaitem_posterHeight=0x7f07003c;
		public static final int cinema_addedcinemaitem_poster_paddingBottom=0x7f07003d;
		public static final int cinema_addedcinemaitem_space=0x7f07003e;
		public static final int cinema_goto_more_height=0x7f07003f;
		public static final int cinema_noaddedcinema_gotomore_marginLeft=0x7f070040;
		public static final int cinema_noaddedcinema_paddingBottom=0x7f070041;
		public static final int cinema_noaddedcinema_paddingTop=0x7f070042;
		public static final int cinema_recommandcinema_item_bottom_height=0x7f070043;
		public static final int cinema_recommandcinema_item_fanscount_marginRight=0x7f070044;
		public static final int cinema_recommandcinema_item_fanscount_maxWidth=0x7f070045;
		public static final int cinema_recommandcinema_item_fascounticonHeight=0x7f070046;
		public static final int cinema_recommandcinema_item_fascounticonWidth=0x7f070047;
		public static final int cinema_recommandcinema_item_name_maxWidth=0x7f070048;
		public static final int cinema_recommandcinema_item_poster_paddintBottom=0x7f070049;
		public static final int cinema_recommandcinema_listviewitemHeight=0x7f07004a;
		public static final int cinema_recommandcinema_listviewitem_paddingLeft=0x7f07004b;
		public static final int cinema_recommandcinema_listviewitem_paddingRight=0x7f07004c;
		public static final int cinema_recommandcinemaitem_space=0x7f07004d;
		public static final int cinema_title_drawablepadding=0x7f07004e;
		public static final int cinema_title_paddingBottom=0x7f07004f;
		public static final int cinema_title_paddingLeft=0x7f070050;
		public static final int cinema_title_paddingRight=0x7f070051;
		public static final int cinema_title_paddingTop=0x7f070052;
		public static final int cloud_disk_frg_padding=0x7f070053;
		public static final int common_textsize=0x7f070003;
		public static final int default_circle_indicator_radius=0x7f070054;
		public static final int default_circle_indicator_stroke_width=0x7f070055;
		public static final int default_line_indicator_gap_width=0x7f070056;
		public static final int default_line_indicator_line_width=0x7f070057;
		public static final int default_line_indicator_stroke_width=0x7f070058;
		public static final int default_title_indicator_clip_padding=0x7f070059;
		public static final int default_title_indicator_footer_indicator_height=0x7f07005a;
		public static final int default_title_indicator_footer_indicator_underline_padding=0x7f07005b;
		public static final int default_title_indicator_footer_line_height=0x7f07005c;
		public static final int default_title_indicator_footer_padding=0x7f07005d;
		public static final int default_title_indicator_text_size=0x7f07005e;
		public static final int default_title_indicator_title_padding=0x7f07005f;
		public static final int default_title_indicator_top_padding=0x7f070060;
		public static final int device_manager_item_height=0x7f070020;
		public static final int device_manager_progress_heigt=0x7f070021;
		public static final int device_manager_progress_width=0x7f070022;
		public static final int diagnose_img_width=0x7f070023;
		public static final int elite_page_banner_layout_height=0x7f070061;
		public static final int elite_page_margin=0x7f070062;
		public static final int elite_page_movie_img_height=0x7f070063;
		public static final int elite_page_movie_img_width=0x7f070064;
		public static final int elite_page_movie_rating_bar_margin=0x7f070065;
		public static final int file_item_height=0x7f070066;
		public static final int file_item_icon_padding=0x7f070067;
		public static final int find_icon_padding=0x7f070068;
		public static final int find_item_height=0x7f070069;
		public static final int find_item_text_size=0x7f07006a;
		public static final int find_item_text_size_s=0x7f07006b;
		public static final int find_partline_height=0x7f07006c;
		public static final int find_text_margin_b=0x7f07006d;
		public static final int find_text_margin_t=0x7f07006e;
		public static final int frg_cloud_tab_recent_padding=0x7f07006f;
		public static final int header_footer_left_right_padding=0x7f070070;
		public static final int header_footer_top_bottom_padding=0x7f070071;
		public static final int height_42dp=0x7f070072;
		public static final int home_banner_indicator_height=0x7f070073;
		public static final int home_banner_indicator_margin_bottom=0x7f070074;
		public static final int home_banner_indicator_spacing=0x7f070075;
		public static final int home_banner_layout_height=0x7f070076;
		public static final int home_guide_viewpage_indicator_point_size=0x7f070077;
		public static final int indicator_corner_radius=0x7f070078;
		public static final int indicator_internal_padding=0x7f070079;
		public static final int indicator_right_padding=0x7f07007a;
		public static final int item_checkbox_size=0x7f07007b;
		public static final int item_checkbox_size_large=0x7f07007c;
		public static final int item_photo_Third=0x7f07007d;
		public static final int item_photo_quarter=0x7f07007e;
		public static final int item_touch_helper_max_drag_scroll_per_frame=0x7f07007f;
		public static final int item_touch_helper_swipe_escape_max_velocity=0x7f070080;
		public static final int item_touch_helper_swipe_escape_velocity=0x7f070081;
		public static final int list_item_height_60=0x7f070082;
		public static final int list_view_padding=0x7f070083;
		public static final int login_edit_clear_height=0x7f070084;
		public static final int login_edit_clear_width=0x7f070085;
		public static final int main_fragment_container_padding_bottom=0x7f070086;
		public static final int main_x9_icon_big_size=0x7f070087;
		public static final int main_x9_icon_small_half_size=0x7f070088;
		public static final int main_x9_icon_small_size=0x7f070089;
		public static final int main_x9_icon_small_size_large_touch_zone=0x7f07008a;
		public static final int main_x9_icon_small_size_large_touch_zone_padding=0x7f07008b;
		public static final int margin_1dp=0x7f07008c;
		public static final int margin_4dp=0x7f07008d;
		public static final int margin_select_pic=0x7f07008e;
		public static final int mine_x9_avatar_bg_radius=0x7f07008f;
		public static final int mine_x9_avatar_corner_radius=0x7f070090;
		public static final int mine_x9_avatar_size=0x7f070091;
		public static final int mine_x9_avatar_strike=0x7f070092;
		public static final int mine_x9_list_item_height=0x7f070093;
		public static final int mine_x9_list_item_horizontal_padding=0x7f070094;
		public static final int mine_x9_list_item_icon_size=0x7f070095;
		public static final int mine_x9_list_item_text_drawable_margin=0x7f070096;
		public static final int mine_x9_list_item_text_size=0x7f070097;
		public static final int more_text_normal=0x7f070098;
		public static final int more_text_small=0x7f070099;
		public static final int movie_scroll_container_padding=0x7f07009a;
		public static final int movie_scroll_item_allbtn_image_size=0x7f07009b;
		public static final int movie_scroll_item_allbtn_margin=0x7f07009c;
		public static final int movie_scroll_item_allbtn_margin_bottom=0x7f07009d;
		public static final int movie_scroll_item_allbtn_text_padding=0x7f07009e;
		public static final int movie_scroll_item_allbtn_width=0x7f07009f;
		public static final int movie_scroll_item_container_height=0x7f0700a0;
		public static final int movie_scroll_item_container_margin_left=0x7f0700a1;
		public static final int movie_scroll_item_container_margin_top=0x7f0700a2;
		public static final int movie_scroll_item_container_placeholder_width=0x7f0700a3;
		public static final int movie_scroll_item_container_width=0x7f0700a4;
		public static final int movie_scroll_item_image_height=0x7f0700a5;
		public static final int movie_scroll_item_name_margin=0x7f0700a6;
		public static final int movie_scroll_item_padding=0x7f0700a7;
		public static final int movie_scroll_item_score_margin=0x7f0700a8;
		public static final int movie_scroll_item_total_height_cinema=0x7f0700a9;
		public static final int movie_scroll_item_total_height_mainpage=0x7f0700aa;
		public static final int movie_scroll_item_triangle_mark_height=0x7f0700ab;
		public static final int movie_scroll_item_triangle_mark_position=0x7f0700ac;
		public static final int movie_scroll_item_triangle_mark_width=0x7f0700ad;
		public static final int movie_scroll_layout_margin_top=0x7f0700ae;
		public static final int my_cinema_item_margin=0x7f0700af;
		public static final int my_cinema_item_text_margin=0x7f0700b0;
		public static final int notification_large_icon_height=0x7f070001;
		public static final int notification_large_icon_width=0x7f070002;
		public static final int num_column_3_h=0x7f0700b1;
		public static final int num_column_4_h=0x7f0700b2;
		public static final int photo_title_item_height=0x7f0700b3;
		public static final int search_back_btn_width=0x7f0700b4;
		public static final int search_delete_btn_padding=0x7f0700b5;
		public static final int search_edit_clear_height=0x7f0700b6;
		public static final int search_edit_clear_width=0x7f0700b7;
		public static final int search_hotwords_item_height=0x7f0700b8;
		public static final int search_hotwords_item_margin_left=0x7f0700b9;
		public static final int search_hotwords_item_margin_top=0x7f0700ba;
		public static final int search_hotwords_item_padding_left=0x7f0700bb;
		public static final int search_hotwords_item_padding_top=0x7f0700bc;
		public static final int search_hotwords_item_textsize=0x7f0700bd;
		public static final int search_hotwords_padding_top=0x7f0700be;
		public static final int search_hotwords_switch_drawable_padding=0x7f0700bf;
		public static final int search_hotwords_switch_textsize=0x7f0700c0;
		public static final int search_hotwords_title_height=0x7f0700c1;
		public static final int search_hotwords_title_internal_height=0x7f0700c2;
		public static final int search_hotwords_title_padding_bottom=0x7f0700c3;
		public static final int search_hotwords_title_textsize=0x7f0700c4;
		public static final int search_input_height=0x7f0700c5;
		public static final int search_input_padding_left=0x7f0700c6;
		public static final int search_input_padding_top=0x7f0700c7;
		public static final int search_input_textsize=0x7f0700c8;
		public static final int search_main_hotwords_height=0x7f0700c9;
		public static final int search_main_padding_bottom=0x7f0700ca;
		public static final int search_main_padding_left=0x7f0700cb;
		public static final int search_nonetwork_padding_bottom=0x7f0700cc;
		public static final int search_nonetwork_prompt_margin_bottom=0x7f0700cd;
		public static final int search_nonetwork_prompt_margin_top=0x7f0700ce;
		public static final int search_nonetwork_prompt_textsize=0x7f0700cf;
		public static final int search_nonetwork_refresh_height=0x7f0700d0;
		public static final int search_nonetwork_refresh_textsize=0x7f0700d1;
		public static final int search_nonetwork_refresh_width=0x7f0700d2;
		public static final int searchfragment_keywordassocite_marginTop=0x7f070004;
		public static final int searchfragment_searchbar_clearbtn_marginLeft=0x7f070005;
		public static final int searchfragment_searchbar_edt_textsize=0x7f070006;
		public static final int searchfragment_searchbar_height=0x7f070007;
		public static final int searchfragment_searchbar_indcatorbar_height=0x7f070008;
		public static final int searchfragment_searchbar_indicator_marginLeft=0x7f070009;
		public static final int searchfragment_searchbar_indicator_marginTop=0x7f07000a;
		public static final int searchfragment_searchbar_indicator_offset=0x7f07000b;
		public static final int searchfragment_searchbar_searchedt_paddingLeft=0x7f07000c;
		public static final int searchfragment_searchbar_searchedt_paddingRight=0x7f07000d;
		public static final int searchfragment_searchbar_searchicon_height=0x7f07000e;
		public static final int searchfragment_searchbar_searchicon_marginleft=0x7f07000f;
		public static final int searchfragment_searchbar_title_marginLeft=0x7f070010;
		public static final int searchfragment_searchbar_title_marginTop=0x7f070011;
		public static final int searchfragment_searchbar_title_textSize=0x7f070012;
		public static final int searchfragment_searchbar_viewpager_title_height=0x7f070013;
		public static final int searching_circle_radius=0x7f0700d3;
		public static final int segment_radius_padding=0x7f0700d4;
		public static final int select_bottom_bar_height=0x7f0700d5;
		public static final int slidingmenu_offset=0x7f0700d6;
		public static final int sniff_bottom_bar_btn_space=0x7f0700d7;
		public static final int sniff_bottom_bar_padding_top=0x7f0700d8;
		public static final int sniff_btn_textsize=0x7f0700d9;
		public static final int sniff_optimize_search_back_btn_width=0x7f0700da;
		public static final int sniff_optimize_search_delete_btn_left_padding=0x7f0700db;
		public static final int sniff_optimize_search_delete_btn_right_padding=0x7f0700dc;
		public static final int sniff_optimize_search_input_height=0x7f0700dd;
		public static final int sniff_optimize_search_input_padding_left=0x7f0700de;
		public static final int sniff_optimize_search_input_padding_top=0x7f0700df;
		public static final int sniff_optimize_search_input_textsize=0x7f0700e0;
		public static final int sniff_optimize_search_magnifier_padding_left=0x7f0700e1;
		public static final int sniff_optimize_search_main_height=0x7f0700e2;
		public static final int sniff_optimize_search_main_padding_left=0x7f0700e3;
		public static final int sniff_optimize_sniff_bottom_bar_height=0x7f0700e4;
		public static final int sniff_optimize_sniff_bottom_bar_padding_top=0x7f0700e5;
		public static final int sniff_optimize_sniff_padding_horizontal=0x7f0700e6;
		public static final int sniff_optimize_sniff_padding_vertical=0x7f0700e7;
		public static final int sniff_optimize_sniff_result_item_common_space=0x7f0700e8;
		public static final int sniff_optimize_sniff_result_item_content_height=0x7f0700e9;
		public static final int sniff_optimize_sniff_result_item_content_line_space=0x7f0700ea;
		public static final int sniff_optimize_sniff_result_item_content_site_textsize=0x7f0700eb;
		public static final int sniff_optimize_sniff_result_item_content_video_textsize=0x7f0700ec;
		public static final int sniff_optimize_sniff_result_item_hot_img_height=0x7f0700ed;
		public static final int sniff_optimize_sniff_result_item_hot_img_margintop=0x7f0700ee;
		public static final int sniff_optimize_sniff_result_item_hot_img_width=0x7f0700ef;
		public static final int sniff_optimize_sniff_result_item_padding_top=0x7f0700f0;
		public static final int sniff_optimize_sniff_result_layout_height=0x7f0700f1;
		public static final int sniff_optimize_sniff_result_list_height=0x7f0700f2;
		public static final int sniff_optimize_sniff_result_margin_left=0x7f0700f3;
		public static final int sniff_optimize_sniff_result_title_height=0x7f0700f4;
		public static final int sniff_optimize_sniff_result_title_textsize=0x7f0700f5;
		public static final int sniff_optimize_sniff_terms_dialog_height=0x7f0700f6;
		public static final int sniff_optimize_sniff_terms_dialog_padding=0x7f0700f7;
		public static final int sniff_optimize_sniff_terms_textsize=0x7f0700f8;
		public static final int sniff_optimize_sniff_terms_title_textsize=0x7f0700f9;
		public static final int sniff_result_item_common_space=0x7f0700fa;
		public static final int sniff_result_item_content_height=0x7f0700fb;
		public static final int sniff_result_item_content_line_space=0x7f0700fc;
		public static final int sniff_result_item_content_site_textsize=0x7f0700fd;
		public static final int sniff_result_item_content_video_textsize=0x7f0700fe;
		public static final int sniff_result_item_hot_img_height=0x7f0700ff;
		public static final int sniff_result_item_hot_img_margintop=0x7f070100;
		public static final int sniff_result_item_hot_img_width=0x7f070101;
		public static final int sniff_result_item_padding_top=0x7f070102;
		public static final int sniff_result_layout_height=0x7f070103;
		public static final int sniff_result_margin_left=0x7f070104;
		public static final int sniff_result_title_height=0x7f070105;
		public static final int sniff_result_title_textsize=0x7f070106;
		public static final int sniff_sniffing_btn_textsize=0x7f070107;
		public static final int sniff_terms_dialog_height=0x7f070108;
		public static final int sniff_terms_dialog_padding=0x7f070109;
		public static final int sniff_terms_textsize=0x7f07010a;
		public static final int sniff_terms_title_textsize=0x7f07010b;
		public static final int sniff_triangular_arrow_width=0x7f07010c;
		public static final int status_bar_height=0x7f07010d;
		public static final int text_common_size_24=0x7f07010e;
		public static final int text_common_size_l=0x7f07010f;
		public static final int text_common_size_m=0x7f070110;
		public static final int text_common_size_s=0x7f070111;
		public static final int text_common_size_xl=0x7f070112;
		public static final int text_common_size_xs=0x7f070113;
		public static final int text_common_size_xxl=0x7f070114;
		public static final int text_common_size_xxs=0x7f070115;
		public static final int text_common_size_xxxl=0x7f070116;
		public static final int text_size_l=0x7f070117;
		public static final int text_size_m=0x7f070118;
		public static final int text_size_s=0x7f070119;
		public static final int text_size_ss=0x7f07011a;
		public static final int text_size_subtitle=0x7f07011b;
		public static final int text_size_title=0x7f07011c;
		public static final int text_size_xl=0x7f07011d;
		public static final int text_size_xxl=0x7f07011e;
		public static final int title_bar_btn_margin=0x7f07011f;
		public static final int title_bar_btn_width=0x7f070120;
		public static final int title_bar_height=0x7f070121;
		public static final int title_bar_textsize=0x7f070122;
		public static final int title_bar_tip_height=0x7f070123;
		public static final int title_bar_title_maxsize=0x7f070124;
		public static final int tool_bar_height=0x7f070125;
		public static final int toolbar_bar_height=0x7f070126;
		public static final int toolbar_bar_item_width=0x7f070127;
		public static final int toolbar_bar_textsize=0x7f070128;
		public static final int transit_bottom_operate_height=0x7f070129;
		public static final int transmit_list_item_height=0x7f07012a;
		public static final int transmit_title_height=0x7f07012b;
		public static final int umeng_socialize_pad_window_height=0x7f07012c;
		public static final int umeng_socialize_pad_window_width=0x7f07012d;
		public static final int underline_height=0x7f07012e;
		public static final int underline_margin_bottom=0x7f07012f;
		public static final int underline_margin_top=0x7f070130;
		public static final int update_dlg_btn_height=0x7f070131;
		public static final int userinfo_forward_size=0x7f070132;
		public static final int userinfo_text_size_l=0x7f070133;
		public static final int userinfo_text_size_m=0x7f070134;
		public static final int userinfo_text_size_t=0x7f070135;
		public static final int vertical_space_divider_padding=0x7f070136;
		public static final int video_grid_item_marginBottom=0x7f070014;
		public static final int video_grid_item_marginLeft=0x7f070015;
		public static final int video_item_margin=0x7f070137;
		public static final int videofragment_indicator_marginLeft=0x7f070016;
		public static final int videofragment_indicator_offset=0x7f070017;
		public static final int videofragment_searchbar_indicator_marginTop=0x7f070018;
		public static final int videofragment_title_textsize=0x7f070019;
		public static final int videofragment_titlebar_height_down=0x7f07001a;
		public static final int videofragment_titlebar_height_top=0x7f07001b;
		public static final int videofragment_titlebar_indicator_height=0x7f07001c;
		public static final int videofragment_videotitle_marginRight=0x7f07001d;
		public static final int videofragment_videotitle_paddingLeft=0x7f07001e;
		public static final int videoname_text_size=0x7f07001f;
		public static final int vod_player_episode_list_max_width=0x7f070138;
		public static final int vod_player_episode_list_min_width=0x7f070139;
		public static final int vod_player_loading_circle_width=0x7f07013a;
		public static final int vod_player_right_bar_top_bottom_margin=0x7f07013b;
		public static final int xzb_info_title_margin_left=0x7f07013c;
		public static final int yingbar_error_page_padding_top=0x7f07013d;
		public static final int yingbar_joined_type_icon_height=0x7f07013e;
		public static final int yingbar_joined_type_icon_padding_left=0x7f07013f;
		public static final int yingbar_joined_type_icon_width=0x7f070140;
	}

	public static final class color {
		public static final int ad_bg_color = 2131492864;
		public static final int add_tag_edit_hint = 2131492865;
		public static final int add_tag_edit_text = 2131492866;
		public static final int agreement_color = 2131492867;
		public static final int album_list_item_delete = 2131492868;
		public static final int album_list_item_divider = 2131492869;
		public static final int album_list_item_name = 2131492870;
		public static final int album_list_item_time = 2131492871;
		public static final int album_list_select_bg = 2131492872;
		public static final int background = 2131492873;
		public static final int background_tab_pressed = 2131492874;
		public static final int batchcreatetask_disable = 2131492875;
		public static final int batchcreatetask_normal = 2131492876;
		public static final int batchcreatetask_pressed = 2131492877;
		public static final int bg_main_page = 2131492878;
		public static final int bg_title_bar = 2131492879;
		public static final int black = 2131492880;
		public static final int blue = 2131492881;
		public static final int blue_hover = 2131492882;
		public static final int blue_mormal = 2131492883;
		public static final int cache_shade = 2131492884;
		public static final int calendar_active_month_bg = 2131492885;
		public static final int calendar_bg = 2131492886;
		public static final int calendar_divider = 2131492887;
		public static final int calendar_divider_color = 2131492888;
		public static final int calendar_highlighted_day_bg = 2131492889;
		public static final int calendar_inactive_month_bg = 2131492890;
		public static final int calendar_selected_day_bg = 2131492891;
		public static final int calendar_selected_range_bg = 2131492892;
		public static final int calendar_text_active = 2131492893;
		public static final int calendar_text_inactive = 2131492894;
		public static final int calendar_text_selected = 2131492895;
		public static final int calendar_text_unselectable = 2131492896;
		public static final int cinema_bar_error_page_bg = 2131492897;
		public static final int color_black = 2131492898;
		public static final int color_gray_text = 2131492899;
		public static final int color_light = 2131492900;
		public static final int color_light_blue = 2131492901;
		public static final int color_lighter = 2131492902;
		public static final int color_photo_default_show = 2131492903;
		public static final int color_red = 2131492904;
		public static final int color_video_default_show = 2131492905;
		public static final int color_white = 2131492906;
		public static final int common_blue_button_disable = 2131492907;
		public static final int common_blue_button_hover = 2131492908;
		public static final int common_blue_button_normal = 2131492909;
		public static final int common_color_222222 = 2131492910;
		public static final int common_color_333333 = 2131492911;
		public static final int common_color_666666 = 2131492912;
		public static final int common_color_999999 = 2131492913;
		public static final int common_color_aeaeae = 2131492914;
		public static final int common_color_afafaf = 2131492915;
		public static final int common_color_b2b2b2 = 2131492916;
		public static final int common_color_cccccc = 2131492917;
		public static final int common_color_f5f5f5 = 2131492918;
		public static final int common_color_f9b436 = 2131492919;
		public static final int common_divider_color = 2131492920;
		public static final int common_text_color = 2131492921;
		public static final int common_text_error_red_color = 2131492922;
		public static final int common_text_selected_color = 2131492923;
		public static final int common_text_white_color_normal = 2131492924;
		public static final int common_text_white_color_pressed = 2131492925;
		public static final int create_task_dialog_bg_color = 2131492926;
		public static final int deepcolor = 2131492927;
		public static final int default_ascv_selected_color = 2131492928;
		public static final int default_ascv_unselected_color = 2131492929;
		public static final int default_circle_indicator_fill_color = 2131492930;
		public static final int default_circle_indicator_page_color = 2131492931;
		public static final int default_circle_indicator_stroke_color = 2131492932;
		public static final int default_line_indicator_selected_color = 2131492933;
		public static final int default_line_indicator_unselected_color = 2131492934;
		public static final int default_title_indicator_footer_color = 2131492935;
		public static final int default_title_indicator_selected_color = 2131492936;
		public static final int default_title_indicator_text_color = 2131492937;
		public static final int default_underline_indicator_selected_color = 2131492938;
		public static final int dialog_txt1_color = 2131492939;
		public static final int dialog_txt2_color = 2131492940;
		public static final int dialog_txt3_color = 2131492941;
		public static final int dialog_txt4_color = 2131492942;
		public static final int dialog_txt5_color = 2131492943;
		public static final int dialog_txt6_color = 2131492944;
		public static final int diskup_progressbar_bg = 2131492945;
		public static final int diskup_progressbar_proc = 2131492946;
		public static final int dlg_confirm_bg_color = 2131492947;
		public static final int dlg_confirm_button_bg_color_normal = 2131492948;
		public static final int dlg_confirm_button_bg_color_press = 2131492949;
		public static final int dlg_confirm_button_color = 2131492950;
		public static final int dlg_confirm_color = 2131492951;
		public static final int dlg_confirm_divider = 2131492952;
		public static final int dlg_confirm_title_color = 2131492953;
		public static final int download_list_delete_tv_disable = 2131492954;
		public static final int download_list_empty_bottom = 2131492955;
		public static final int download_list_empty_top = 2131492956;
		public static final int download_list_operate_bg = 2131492957;
		public static final int download_list_option_selected = 2131492958;
		public static final int download_list_option_unselected = 2131492959;
		public static final int download_list_task_bg_hover = 2131492960;
		public static final int download_list_task_failed = 2131492961;
		public static final int download_list_task_progress_color = 2131492962;
		public static final int download_list_task_progress_firstacc = 2131492963;
		public static final int download_list_task_progress_paused = 2131492964;
		public static final int download_list_task_progress_secondacc = 2131492965;
		public static final int edit_btn_disable = 2131492966;
		public static final int edit_tag_name_bg = 2131492967;
		public static final int empty_text_color = 2131492968;
		public static final int find_item_partline_color = 2131492969;
		public static final int find_item_text_color = 2131492970;
		public static final int find_item_text_color_gray = 2131492971;
		public static final int flip_bar_text = 2131492972;
		public static final int global_text_color_1 = 2131492973;
		public static final int global_text_color_2 = 2131492974;
		public static final int global_text_color_3 = 2131492975;
		public static final int global_text_color_4 = 2131492976;
		public static final int gray = 2131492977;
		public static final int home_banner_index_point_normal_color = 2131492978;
		public static final int home_banner_index_point_select_color = 2131492979;
		public static final int kuainiao_button_high = 2131492980;
		public static final int kuainiao_button_low = 2131492981;
		public static final int kuainiao_text_status_error = 2131492982;
		public static final int kuainiao_text_status_normal = 2131492983;
		public static final int kuainiao_text_status_ok = 2131492984;
		public static final int list_bg = 2131492985;
		public static final int list_item_devider = 2131492986;
		public static final int login_hint_text_color = 2131492987;
		public static final int low_white = 2131492988;
		public static final int main_bg_color = 2131492989;
		public static final int main_tab_background = 2131492990;
		public static final int main_tab_bottom_background = 2131492991;
		public static final int mine_item_txtcolor = 2131492992;
		public static final int mine_line_color = 2131492993;
		public static final int mine_list_item_text_color = 2131492994;
		public static final int my_cinema_item_gold_color = 2131492995;
		public static final int naming = 2131492996;
		public static final int orange = 2131492997;
		public static final int orange_error = 2131492998;
		public static final int orange_yellow = 2131492999;
		public static final int possible_result_points = 2131493000;
		public static final int red = 2131493001;
		public static final int result_view = 2131493002;
		public static final int scrollbar_panel_text_default = 2131493003;
		public static final int scrollbar_panel_text_gray = 2131493004;
		public static final int search_blue = 2131493005;
		public static final int search_history_bg = 2131493006;
		public static final int search_no_history_gray = 2131493007;
		public static final int search_split = 2131493008;
		public static final int search_text_color_blue = 2131493009;
		public static final int segment_bg_color = 2131493010;
		public static final int select_partition_current_info = 2131493011;
		public static final int select_partition_current_title = 2131493012;
		public static final int selected_background_color = 2131493013;
		public static final int shadowcolor = 2131493014;
		public static final int sidebar_bkcolor = 2131493015;
		public static final int sidebar_line_color = 2131493016;
		public static final int sniff_optimize_agreement_color = 2131493017;
		public static final int sniff_optimize_global_text_color_4 = 2131493018;
		public static final int sniff_optimize_search_input_text_color = 2131493019;
		public static final int sniff_optimize_search_input_text_color_highlight = 2131493020;
		public static final int sniff_optimize_search_main_bg = 2131493021;
		public static final int sniff_optimize_sniff_sniff_btn = 2131493022;
		public static final int sniff_sniff_btn = 2131493023;
		public static final int sniff_sniffing_btn = 2131493024;
		public static final int sniff_text_color = 2131493025;
		public static final int sort_popup_bg_normal = 2131493026;
		public static final int sort_popup_bg_pressed = 2131493027;
		public static final int status_bar_blue = 2131493028;
		public static final int status_bar_green = 2131493029;
		public static final int status_bar_red = 2131493030;
		public static final int status_bar_yellow = 2131493031;
		public static final int text_blue_dark = 2131493032;
		public static final int text_blue_light = 2131493033;
		public static final int text_color_common = 2131493034;
		public static final int text_color_common_gray = 2131493035;
		public static final int text_dark = 2131493036;
		public static final int text_dark_gray = 2131493037;
		public static final int text_light = 2131493038;
		public static final int text_login_dark = 2131493039;
		public static final int text_login_gray = 2131493040;
		public static final int text_login_gray_1 = 2131493041;
		public static final int text_login_light = 2131493042;
		public static final int text_look_over_color = 2131493043;
		public static final int text_seleted = 2131493044;
		public static final int theme_black = 2131493045;
		public static final int theme_blue = 2131493046;
		public static final int theme_gray = 2131493047;
		public static final int theme_white = 2131493048;
		public static final int theme_yellow = 2131493049;
		public static final int titlebar_op_color = 2131493050;
		public static final int titlebar_text_color = 2131493051;
		public static final int titlecolor_unselected = 2131493052;
		public static final int toolbar_text_color = 2131493053;
		public static final int tran_black = 2131493054;
		public static final int transit_add_disable = 2131493055;
		public static final int transit_common_blue = 2131493056;
		public static final int transit_common_divider = 2131493057;
		public static final int transit_common_gray = 2131493058;
		public static final int transit_task_name = 2131493059;
		public static final int transit_task_size = 2131493060;
		public static final int transit_task_speed = 2131493061;
		public static final int transparent = 2131493062;
		public static final int umeng_socialize_color_group = 2131493063;
		public static final int umeng_socialize_comments_bg = 2131493064;
		public static final int umeng_socialize_divider = 2131493065;
		public static final int umeng_socialize_edit_bg = 2131493066;
		public static final int umeng_socialize_grid_divider_line = 2131493067;
		public static final int umeng_socialize_list_item_bgcolor = 2131493068;
		public static final int umeng_socialize_list_item_textcolor = 2131493069;
		public static final int umeng_socialize_text_friends_list = 2131493070;
		public static final int umeng_socialize_text_share_content = 2131493071;
		public static final int umeng_socialize_text_time = 2131493072;
		public static final int umeng_socialize_text_title = 2131493073;
		public static final int umeng_socialize_text_ucenter = 2131493074;
		public static final int umeng_socialize_ucenter_bg = 2131493075;
		public static final int unified_loading_text = 2131493076;
		public static final int userinfo_text_color_gray = 2131493077;
		public static final int userinfo_text_color_normal = 2131493078;
		public static final int video_length_text = 2131493079;
		public static final int video_name_text = 2131493080;
		public static final int video_text_bg = 2131493081;
		public static final int viewfinder_corner = 2131493082;
		public static final int viewfinder_frame = 2131493083;
		public static final int viewfinder_laser = 2131493084;
		public static final int viewfinder_mask = 2131493085;
		public static final int vod_notify_bg = 2131493086;
		public static final int vod_notify_vol_progress_empty = 2131493087;
		public static final int vod_notify_vol_progress_full = 2131493088;
		public static final int vod_player_control_bar_bg = 2131493089;
		public static final int vod_player_control_bar_bottomline_bottom = 2131493090;
		public static final int vod_player_control_bar_bottomline_top = 2131493091;
		public static final int vod_player_control_bar_topline_bottom = 2131493092;
		public static final int vod_player_control_bar_topline_top = 2131493093;
		public static final int vod_player_definition_bkg = 2131493094;
		public static final int vod_player_definition_line = 2131493095;
		public static final int vod_player_first_loading_msg_txt = 2131493096;
		public static final int vod_player_first_loading_percent = 2131493097;
		public static final int vod_player_seekbar_back = 2131493098;
		public static final int vod_player_seekbar_front = 2131493099;
		public static final int vod_player_seekbar_second = 2131493100;
		public static final int vod_player_text_gray = 2131493101;
		public static final int vod_player_text_gray_disable = 2131493102;
		public static final int vod_player_text_normal = 2131493103;
		public static final int vod_player_text_slected = 2131493104;
		public static final int vod_player_text_time_color = 2131493105;
		public static final int vod_player_text_white = 2131493106;
		public static final int vpi__background_holo_dark = 2131493107;
		public static final int vpi__background_holo_light = 2131493108;
		public static final int vpi__bright_foreground_disabled_holo_dark = 2131493109;
		public static final int vpi__bright_foreground_disabled_holo_light = 2131493110;
		public static final int vpi__bright_foreground_holo_dark = 2131493111;
		public static final int vpi__bright_foreground_holo_light = 2131493112;
		public static final int vpi__bright_foreground_inverse_holo_dark = 2131493113;
		public static final int vpi__bright_foreground_inverse_holo_light = 2131493114;
		public static final int wave = 2131493115;
		public static final int white = 2131493116;
		public static final int xzb_status_bar_color = 2131493117;
		public static final int yellow = 2131493118;
		public static final int calendar_day_color = 2131493119;
		public static final int calendar_indicator_selector = 2131493120;
		public static final int calendar_text_selector = 2131493121;
		public static final int cloud_tool_bar_text_selector = 2131493122;
		public static final int edit_tool_bar_text_selector = 2131493123;
		public static final int sniff_optimize_sniff_result_select_text = 2131493125;
		public static final int phone_verify_code = 2131493124;
		public static final int topbar_btn_white_text_selector = 2131493126;
		public static final int transit_add_selector = 2131493127;
		public static final int update_dlg_cancel_btn_text_selector = 2131493128;
		public static final int update_dlg_confirm_btn_text_selector = 2131493129;
		public static final int vpi__dark_theme = 2131493130;
		public static final int vpi__light_theme = 2131493131;
	}

	public static final class bool {
		public static final int default_circle_indicator_centered = 2131427328;
		public static final int default_circle_indicator_snap = 2131427329;
		public static final int default_line_indicator_centered = 2131427330;
		public static final int default_title_indicator_selected_bold = 2131427331;
		public static final int default_underline_indicator_fades = 2131427332;
	}

	public static final class array {
		public static final int mine_notices = 2131361792;
		public static final int mine_titles = 2131361793;
	}

	public static final class attr {
		public static final int Radius = 2130772153;
		public static final int above_wave_color = 2130772189;
		public static final int actionDistance = 2130772028;
		public static final int animationVelocity = 2130772152;
		public static final int ascv_defaultSelection = 2130772051;
		public static final int ascv_equalWidth = 2130772049;
		public static final int ascv_identifier = 2130772052;
		public static final int ascv_items = 2130772047;
		public static final int ascv_selectedColor = 2130772045;
		public static final int ascv_selectedTextColor = 2130772046;
		public static final int ascv_stretch = 2130772050;
		public static final int ascv_unselectedColor = 2130772044;
		public static final int ascv_unselectedTextColor = 2130772043;
		public static final int ascv_values = 2130772048;
		public static final int background = 2130772019;
		public static final int banner_indicatorGravity = 2130771980;
		public static final int banner_isNeedShowIndicatorOnOnlyOnePage = 2130771992;
		public static final int banner_isNumberIndicator = 2130771988;
		public static final int banner_numberIndicatorBackground = 2130771991;
		public static final int banner_numberIndicatorTextColor = 2130771989;
		public static final int banner_numberIndicatorTextSize = 2130771990;
		public static final int banner_pageChangeDuration = 2130771983;
		public static final int banner_placeholderDrawable = 2130771987;
		public static final int banner_pointAutoPlayAble = 2130771981;
		public static final int banner_pointAutoPlayInterval = 2130771982;
		public static final int banner_pointContainerBackground = 2130771975;
		public static final int banner_pointContainerLeftRightPadding = 2130771977;
		public static final int banner_pointDrawable = 2130771976;
		public static final int banner_pointLeftRightMargin = 2130771979;
		public static final int banner_pointTopBottomMargin = 2130771978;
		public static final int banner_tipTextColor = 2130771985;
		public static final int banner_tipTextSize = 2130771986;
		public static final int banner_transitionEffect = 2130771984;
		public static final int barStyle = 2130772171;
		public static final int behindOffset = 2130772120;
		public static final int behindScrollScale = 2130772122;
		public static final int behindWidth = 2130772121;
		public static final int blow_wave_color = 2130772190;
		public static final int centered = 2130771968;
		public static final int checkboxKeys = 2130772205;
		public static final int checkboxVals = 2130772206;
		public static final int circleProgress = 2130772017;
		public static final int circleStrokeWidth = 2130772012;
		public static final int clipPadding = 2130772160;
		public static final int current_value = 2130771973;
		public static final int dayBackground = 2130771994;
		public static final int dayTextColor = 2130771995;
		public static final int displayHeader = 2130771997;
		public static final int dividerColor = 2130771993;
		public static final int dividerDrawable = 2130772209;
		public static final int ellipsize = 2130772032;
		public static final int fadeDegree = 2130772128;
		public static final int fadeDelay = 2130772181;
		public static final int fadeEnabled = 2130772127;
		public static final int fadeLength = 2130772182;
		public static final int fades = 2130772180;
		public static final int fillColor = 2130772003;
		public static final int footerColor = 2130772161;
		public static final int footerIndicatorHeight = 2130772164;
		public static final int footerIndicatorStyle = 2130772163;
		public static final int footerIndicatorUnderlinePadding = 2130772165;
		public static final int footerLineHeight = 2130772162;
		public static final int footerPadding = 2130772166;
		public static final int gapWidth = 2130772042;
		public static final int headerTextColor = 2130771998;
		public static final int icons = 2130772207;
		public static final int insetBottom = 2130772158;
		public static final int insetLeft = 2130772155;
		public static final int insetRight = 2130772156;
		public static final int insetTop = 2130772157;
		public static final int itemLayout = 2130772208;
		public static final int layoutManager = 2130772102;
		public static final int leftButtonDrawable = 2130772175;
		public static final int leftButtonText = 2130772176;
		public static final int lineCheckboxKey = 2130772040;
		public static final int lineIcon = 2130772036;
		public static final int lineNotice = 2130772039;
		public static final int linePosition = 2130772167;
		public static final int lineSpacingExtra = 2130772033;
		public static final int lineSubtitle = 2130772038;
		public static final int lineTitle = 2130772037;
		public static final int lineWidth = 2130772041;
		public static final int max = 2130772016;
		public static final int maxHeight = 2130772010;
		public static final int maxRotation = 2130772026;
		public static final int maxWidth = 2130772011;
		public static final int maxline = 2130772034;
		public static final int measureFactor = 2130772154;
		public static final int minHeight = 2130772008;
		public static final int minWidth = 2130772009;
		public static final int mode = 2130772117;
		public static final int notices = 2130772204;
		public static final int offColor = 2130772149;
		public static final int offDrawable = 2130772139;
		public static final int onColor = 2130772148;
		public static final int onDrawable = 2130772138;
		public static final int pageColor = 2130772004;
		public static final int percentBottom = 2130772002;
		public static final int percentLeft = 2130771999;
		public static final int percentRight = 2130772001;
		public static final int percentTop = 2130772000;
		public static final int progress = 2130772191;
		public static final int progressColor = 2130772013;
		public static final int progress_direction = 2130771969;
		public static final int progress_width = 2130772108;
		public static final int progressbarmax = 2130772114;
		public static final int progressbartextColor = 2130772112;
		public static final int progressbartextSize = 2130772113;
		public static final int pstsDividerColor = 2130772055;
		public static final int pstsDividerPadding = 2130772059;
		public static final int pstsDividerWidth = 2130772056;
		public static final int pstsIndicatorColor = 2130772053;
		public static final int pstsIndicatorHeight = 2130772057;
		public static final int pstsPaddingMiddle = 2130772065;
		public static final int pstsScrollOffset = 2130772061;
		public static final int pstsShouldExpand = 2130772063;
		public static final int pstsTabBackground = 2130772062;
		public static final int pstsTabPaddingLeftRight = 2130772060;
		public static final int pstsTextAllCaps = 2130772064;
		public static final int pstsTextAlpha = 2130772068;
		public static final int pstsTextSelectedAlpha = 2130772069;
		public static final int pstsTextSelectedStyle = 2130772067;
		public static final int pstsTextStyle = 2130772066;
		public static final int pstsUnderlineColor = 2130772054;
		public static final int pstsUnderlineHeight = 2130772058;
		public static final int ptrAdapterViewBackground = 2130772096;
		public static final int ptrAnimationStyle = 2130772091;
		public static final int ptrDrawable = 2130772085;
		public static final int ptrDrawableBottom = 2130772098;
		public static final int ptrDrawableEnd = 2130772087;
		public static final int ptrDrawableStart = 2130772086;
		public static final int ptrDrawableTop = 2130772097;
		public static final int ptrFooterRefreshViewShow = 2130772101;
		public static final int ptrHeaderBackground = 2130772080;
		public static final int ptrHeaderRefreshViewShow = 2130772100;
		public static final int ptrHeaderSubTextColor = 2130772082;
		public static final int ptrHeaderTextAppearance = 2130772089;
		public static final int ptrHeaderTextColor = 2130772081;
		public static final int ptrListViewExtrasEnabled = 2130772093;
		public static final int ptrMode = 2130772083;
		public static final int ptrOverScroll = 2130772088;
		public static final int ptrRecyclerViewExtrasEnabled = 2130772094;
		public static final int ptrRefreshableViewBackground = 2130772079;
		public static final int ptrRotateDrawableClockStyle = 2130772099;
		public static final int ptrRotateDrawableWhilePulling = 2130772095;
		public static final int ptrScrollingWhileRefreshingEnabled = 2130772092;
		public static final int ptrShowIndicator = 2130772084;
		public static final int ptrSubHeaderTextAppearance = 2130772090;
		public static final int ptrURecyclerViewExtrasEnabled = 2130772179;
		public static final int ptr_content = 2130772072;
		public static final int ptr_duration_to_close = 2130772075;
		public static final int ptr_duration_to_close_header = 2130772076;
		public static final int ptr_header = 2130772071;
		public static final int ptr_keep_header_when_refresh = 2130772078;
		public static final int ptr_pull_to_fresh = 2130772077;
		public static final int ptr_ratio_of_header_height_to_refresh = 2130772074;
		public static final int ptr_resistance = 2130772073;
		public static final int ptr_rotate_ani_time = 2130772070;
		public static final int radius = 2130772005;
		public static final int reverseLayout = 2130772104;
		public static final int rightButtonDrawable = 2130772177;
		public static final int rightButtonText = 2130772178;
		public static final int rotate_height = 2130772107;
		public static final int rotate_width = 2130772106;
		public static final int roundColor = 2130772109;
		public static final int roundProgressColor = 2130772110;
		public static final int roundWidth = 2130772111;
		public static final int scaleDownGravity = 2130772027;
		public static final int scrollBarPanel = 2130772020;
		public static final int scrollBarPanelInAnimation = 2130772021;
		public static final int scrollBarPanelOutAnimation = 2130772022;
		public static final int secondaryProgress = 2130772018;
		public static final int secondaryProgressColor = 2130772014;
		public static final int selectedBold = 2130772168;
		public static final int selectedColor = 2130771970;
		public static final int selectorDrawable = 2130772130;
		public static final int selectorEnabled = 2130772129;
		public static final int shadowDrawable = 2130772125;
		public static final int shadowWidth = 2130772126;
		public static final int snap = 2130772006;
		public static final int sniff_optimize_ellipsize = 2130772134;
		public static final int sniff_optimize_lineSpacingExtra = 2130772135;
		public static final int sniff_optimize_maxLine = 2130772136;
		public static final int sniff_optimize_text = 2130772131;
		public static final int sniff_optimize_textColor = 2130772132;
		public static final int sniff_optimize_textSize = 2130772133;
		public static final int sniff_optimize_verticalPosition = 2130772137;
		public static final int spanCount = 2130772103;
		public static final int src = 2130772015;
		public static final int stackFromEnd = 2130772105;
		public static final int state_current_month = 2130772196;
		public static final int state_highlighted = 2130772201;
		public static final int state_range_first = 2130772198;
		public static final int state_range_last = 2130772200;
		public static final int state_range_middle = 2130772199;
		public static final int state_selectable = 2130772195;
		public static final int state_today = 2130772197;
		public static final int strokeColor = 2130772007;
		public static final int strokeWidth = 2130771971;
		public static final int style = 2130772116;
		public static final int subtitles = 2130772203;
		public static final int text = 2130772029;
		public static final int textColor = 2130772030;
		public static final int textIsDisplayable = 2130772115;
		public static final int textSize = 2130772031;
		public static final int thumbColor = 2130772150;
		public static final int thumbDrawable = 2130772140;
		public static final int thumbPressedColor = 2130772151;
		public static final int thumb_height = 2130772147;
		public static final int thumb_margin = 2130772141;
		public static final int thumb_marginBottom = 2130772143;
		public static final int thumb_marginLeft = 2130772144;
		public static final int thumb_marginRight = 2130772145;
		public static final int thumb_marginTop = 2130772142;
		public static final int thumb_width = 2130772146;
		public static final int titleBackground = 2130772174;
		public static final int titlePadding = 2130772169;
		public static final int titleTextColor = 2130771996;
		public static final int titles = 2130772202;
		public static final int topPadding = 2130772170;
		public static final int topbarTitle = 2130772172;
		public static final int topbarTitleAlign = 2130772173;
		public static final int touchModeAbove = 2130772123;
		public static final int touchModeBehind = 2130772124;
		public static final int unselectedAlpha = 2130772023;
		public static final int unselectedColor = 2130771972;
		public static final int unselectedSaturation = 2130772024;
		public static final int unselectedScale = 2130772025;
		public static final int upto_value = 2130771974;
		public static final int vertival_position = 2130772035;
		public static final int viewAbove = 2130772118;
		public static final int viewBehind = 2130772119;
		public static final int vpiCirclePageIndicatorStyle = 2130772183;
		public static final int vpiIconPageIndicatorStyle = 2130772184;
		public static final int vpiLinePageIndicatorStyle = 2130772185;
		public static final int vpiTabPageIndicatorStyle = 2130772187;
		public static final int vpiTitlePageIndicatorStyle = 2130772186;
		public static final int vpiUnderlinePageIndicatorStyle = 2130772188;
		public static final int waveViewStyle = 2130772159;
		public static final int wave_height = 2130772193;
		public static final int wave_hz = 2130772194;
		public static final int wave_length = 2130772192;
	}

	public static final class anim {
		public static final int ani_kuainiao_query_frame = 2130968576;
		public static final int bootactivity_backmount_in = 2130968577;
		public static final int bootactivity_logo_in = 2130968578;
		public static final int bootactivity_mainmount_in = 2130968579;
		public static final int bootactivity_role_in = 2130968580;
		public static final int bottom_in = 2130968581;
		public static final int bottom_out = 2130968582;
		public static final int dialog_logo_alpha = 2130968583;
		public static final int fade_in = 2130968584;
		public static final int fade_out = 2130968585;
		public static final int h5_top_bar_hide = 2130968586;
		public static final int h5_top_bar_show = 2130968587;
		public static final int loading_view_anim_in = 2130968588;
		public static final int loading_view_anim_out = 2130968589;
		public static final int morefeature_fade_in = 2130968590;
		public static final int morefeature_in = 2130968591;
		public static final int push_bottom_in = 2130968592;
		public static final int push_bottom_out = 2130968593;
		public static final int s_scale_down = 2130968594;
		public static final int s_scale_up = 2130968595;
		public static final int screen_fade_in = 2130968596;
		public static final int scrollpanel_in_animation = 2130968597;
		public static final int scrollpanel_out_animation = 2130968598;
		public static final int slide_in_from_bottom = 2130968599;
		public static final int slide_in_from_top = 2130968600;
		public static final int slide_out_to_bottom = 2130968601;
		public static final int slide_out_to_top = 2130968602;
		public static final int sniff_optimize_push_bottom_in = 2130968603;
		public static final int sniff_optimize_push_bottom_out = 2130968604;
		public static final int sniff_result_list_anim = 2130968605;
		public static final int sort_popup_collapse_out = 2130968606;
		public static final int sort_popup_expand_in = 2130968607;
		public static final int swing_bottom_in = 2130968608;
		public static final int top_in = 2130968609;
		public static final int top_out = 2130968610;
		public static final int translate_between_interface_left_in = 2130968611;
		public static final int translate_between_interface_left_out = 2130968612;
		public static final int translate_between_interface_right_in = 2130968613;
		public static final int translate_between_interface_right_out = 2130968614;
		public static final int umeng_socialize_fade_in = 2130968615;
		public static final int umeng_socialize_fade_out = 2130968616;
		public static final int umeng_socialize_shareboard_animation_in = 2130968617;
		public static final int umeng_socialize_shareboard_animation_out = 2130968618;
		public static final int umeng_socialize_slide_in_from_bottom = 2130968619;
		public static final int umeng_socialize_slide_out_from_bottom = 2130968620;
		public static final int vod_control_bar_bottom_in = 2130968621;
		public static final int vod_control_bar_bottom_out = 2130968622;
		public static final int vod_control_bar_left_in = 2130968623;
		public static final int vod_control_bar_left_out = 2130968624;
		public static final int vod_control_bar_right_in = 2130968625;
		public static final int vod_control_bar_right_out = 2130968626;
		public static final int vod_control_bar_top_in = 2130968627;
		public static final int vod_control_bar_top_out = 2130968628;
		public static final int vod_notify_hide = 2130968629;
		public static final int vod_notify_show = 2130968630;
	}

}
