/*
 * Runs the input method. onCreate loads settings and templates and may start a dictionary load,
 * onCreateInputView inflates the layout and wires its buttons, and each onStartInputView rebuilds
 * theme and keys through reloadKeyboard, which onFinishInputView undoes by resetting state. Key
 * events arrive through the KeyboardView listener: onKey commits text, moves the cursor or swaps
 * layouts, then feeds the code to handleKeyCode, which tracks the current word and fills the
 * suggestion strip from AppSettings word lookups. Much state is static so popup listeners can read
 * it directly, and insertText and handleKeyCode rely on instance being set between onCreate and
 * onDestroy.
 */
package revel.app.fancykeyboard.service;

import android.content.ClipDescription;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.NinePatchDrawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v13.view.inputmethod.EditorInfoCompat;
import android.support.v13.view.inputmethod.InputConnectionCompat;
import android.support.v13.view.inputmethod.InputContentInfoCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;

import revel.app.fancykeyboard.R;
import revel.app.fancykeyboard.Utility.AppSettings;
import revel.app.fancykeyboard.Utility.HorizontalListView;
import revel.app.fancykeyboard.Utility.ShakeSensor;
import revel.app.fancykeyboard.Utility.VibratorHelper;
import revel.app.fancykeyboard.adapter.ArtAdapter;
import revel.app.fancykeyboard.adapter.ButtonGridAdapter;
import revel.app.fancykeyboard.adapter.EmojiAdapter;
import revel.app.fancykeyboard.adapter.FancyFontAdapter;
import revel.app.fancykeyboard.adapter.LanguageListAdapter;
import revel.app.fancykeyboard.adapter.SuggestionAdapter;
import revel.app.fancykeyboard.data.KeyboardConfig;
import revel.app.fancykeyboard.keypadView.KeypadKeyboard;
import revel.app.fancykeyboard.keypadView.Revel_KeypadKeyboardView;
import revel.app.fancykeyboard.suggest.BigramModel;
import revel.app.fancykeyboard.suggest.StringDistance;
import revel.app.fancykeyboard.task.WordFileLoader;

/**
 * SimpleGreenIME
 * The keyboard service: builds the input view, types the keys into the focused editor and runs
 * the toolbar, the menu, the panels and the suggestion strip.
 */
public class SimpleGreenIME extends InputMethodService implements KeyboardView.OnKeyboardActionListener {

    /**
     * Set in onCreate and cleared in onDestroy, so static callers such as insertText reach the
     * service only while it lives.
     */
    public static SimpleGreenIME instance;
    /**
     * isActive is true from onStartInputView to onFinishInputView, and key codes go to
     * handleKeyCode only while it and suggestions are both on.
     */
    public static boolean isActive, isShifted, useFonts, suppressTrail;
    public static boolean isPredicting, autoShifted, shiftPressed, searchMode, menuMode, searchOpened, templateAdded;
    public static int suggestionMode;
    public static String searchQuery = "", templateText = "";
    public static View searchBar, templateLayout, toolbarLayout, suggestionLayout, addWordLayout;
    /**
     * Text and hint colour of the bundled themes, indexed by folder position * 7 + theme number.
     */
    public static int[] themeColorCodes = new int[21];

    static {
        // Every entry starts as opaque white.
        Arrays.fill(themeColorCodes, 0xFFFFFFFF);
    }

    Revel_KeypadKeyboardView keyboardView;
    /**
     * letters: the current language's keys, and shiftedLetters its shift layer for the languages
     * without letter case whose letters take two layers. keyboard is what a build shows: the
     * letters, or the layout picked in the language panel's grid.
     */
    KeypadKeyboard keyboard, currentKeyboard, letters, shiftedLetters;
    /**
     * Each language's keys, by its position on the languages screen
     * (Revel_LangaugeActivity.loadLanguageNames), which is AppSettings.layoutMode.
     */
    static final int[] LANGUAGE_LAYOUTS = {R.xml.qwerty, R.xml.azerty, R.xml.qwertz, R.xml.arabic, R.xml.bulgarian,
            R.xml.catalan, R.xml.croatian, R.xml.czech, R.xml.danish, R.xml.dutch, R.xml.dutch_belgium, R.xml.french,
            R.xml.finnish_swedish, R.xml.georgian, R.xml.german, R.xml.greek, R.xml.hebrew, R.xml.hindi, R.xml.hungarian,
            R.xml.qwerty, R.xml.italian, R.xml.japanese, R.xml.korean, R.xml.korean, R.xml.lithuanian, R.xml.qwerty,
            R.xml.norwegian, R.xml.persian, R.xml.polish, R.xml.portuguese, R.xml.romanian, R.xml.russian, R.xml.serbian,
            R.xml.spanish, R.xml.slovak, R.xml.finnish_swedish, R.xml.tagalog, R.xml.thai, R.xml.turkish, R.xml.turkish_f,
            R.xml.ukrainian, R.xml.urdu, R.xml.vietnamese, R.xml.cangjie, R.xml.zhuyin, R.xml.cangjie, R.xml.belarusian,
            R.xml.estonian, R.xml.icelandic, R.xml.kirghiz, R.xml.latvian, R.xml.macedonian};
    /**
     * The layouts of the language panel's grid, in its order: the letters, the two symbol pages
     * and the editor keys. layoutIndex is the one picked, which the next build shows.
     */
    static final int[] GRID_LAYOUTS = {0, R.xml.symbols, R.xml.symbols_shift, R.xml.editor};
    /**
     * Index into GRID_LAYOUTS. buildKeyboard reads it once and resets it to 0, so a pick from
     * changeLayout applies to a single build.
     */
    int layoutIndex;
    int keyboardHeight, suggestionBarHeight, suggestionStyle;
    ViewGroup rootLayout, panelContainer, extraLayout, menuContainer, popupLayout, keyboardFrame;
    View themePanel, secondPanel, floatingView, overlayView, popupView, optionsLayout, overlayLayout, menuLayout;
    View contentPanel, sidePanel, overlayPanel, panelBar, topBar, searchPanel, searchHintView, searchResultView;
    ImageView backgroundImage;
    View blackOverlay;
    HorizontalListView suggestionListView;
    ListView templateListView;
    SuggestionAdapter templateAdapter, searchAdapter;

    ArrayList<String> suggestions = new ArrayList<>(), suggestionList = new ArrayList<>(), panelItems = new ArrayList<>();
    String currentWord = "", previousWord = "", textBeforePick = "", predictedWord = "", lastPrediction = "", pendingText = "", previewText = "";
    boolean menuShown, menuVisible, panelOpen, panelMode, popupOpen, popupActive, capsLocked, selecting;
    /**
     * wordCompleted starts true so the first letter typed begins a fresh currentWord instead of
     * extending an old one.
     */
    boolean predictionShown, suggestionPending, suggestionApplied, wordCompleted = true;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    interface ActionListener {
        void onAction(Object result);
    }

    ActionListener actionListener;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so static helpers such as insertText can reach this service from here on.
        instance = this;
        AppSettings.init(this);
        KeyboardConfig.loadDefaults();
        preferences = getSharedPreferences(AppSettings.prefsName, MODE_PRIVATE);
        // The saved set replaces the list rather than merging into it, so a service restart does
        // not duplicate templates.
        AppSettings.templates.clear();
        AppSettings.templates.addAll(preferences.getStringSet("templates", new HashSet<String>()));
        File words = new File(AppSettings.filesDirPath + "/dictionaries/" + AppSettings.selectedLanguageName + ".txt");
        // The language's word file is read in the background only when no dictionary is loaded yet
        // and the file exists.
        if (!AppSettings.dictionaryLoaded && words.exists()) {
            new WordFileLoader(this).execute(words);
        }
    }

    @Override
    public void onDestroy() {
        // Cleared before super so static calls made after destruction see null.
        instance = null;
        super.onDestroy();
    }

    @Override
    public View onCreateInputView() {
        rootLayout = (ViewGroup) getLayoutInflater().inflate(R.layout.input_view, null);
        keyboardView = (Revel_KeypadKeyboardView) rootLayout.findViewById(R.id.keyboardView);
        keyboardFrame = (ViewGroup) rootLayout.findViewById(R.id.keyboardFrame);
        panelContainer = (ViewGroup) rootLayout.findViewById(R.id.panelContainer);
        menuContainer = (ViewGroup) rootLayout.findViewById(R.id.menuContainer);
        popupLayout = (ViewGroup) rootLayout.findViewById(R.id.popupLayout);
        extraLayout = (ViewGroup) rootLayout.findViewById(R.id.extraLayout);
        overlayLayout = rootLayout.findViewById(R.id.overlayLayout);
        optionsLayout = rootLayout.findViewById(R.id.optionsLayout);
        menuLayout = rootLayout.findViewById(R.id.menuLayout);
        panelBar = rootLayout.findViewById(R.id.panelBar);
        topBar = rootLayout.findViewById(R.id.topBar);
        searchPanel = rootLayout.findViewById(R.id.searchPanel);
        searchHintView = rootLayout.findViewById(R.id.searchHintView);
        searchResultView = rootLayout.findViewById(R.id.searchResultView);
        backgroundImage = (ImageView) rootLayout.findViewById(R.id.backgroundImage);
        blackOverlay = rootLayout.findViewById(R.id.blackOverlay);
        searchBar = rootLayout.findViewById(R.id.searchBar);
        addWordLayout = rootLayout.findViewById(R.id.addWordLayout);
        templateLayout = rootLayout.findViewById(R.id.templateLayout);
        toolbarLayout = rootLayout.findViewById(R.id.toolbarLayout);
        suggestionLayout = rootLayout.findViewById(R.id.suggestionLayout);
        suggestionListView = (HorizontalListView) rootLayout.findViewById(R.id.suggestionListView);
        templateListView = (ListView) rootLayout.findViewById(R.id.templateListView);
        // 40 dp converted to pixels for this screen's density.
        suggestionBarHeight = AppSettings.dpToPx(this, 40);

        keyboardView.setOnKeyboardActionListener(this);
        keyboardView.setPreviewEnabled(false);
        suggestionListView.setOnItemClickListener(new SuggestionClickListener(this));
        rootLayout.findViewById(R.id.menuButton).setOnClickListener(new TogglePopupListener(this));
        rootLayout.findViewById(R.id.emojiButton).setOnClickListener(new RefreshSuggestionsListener(this));
        // Category tabs are found by tag, the text of their index, so the bar must hold views
        // tagged "0" through "5", the emoji categories and ART_CATEGORY.
        for (int i = 0; i <= ART_CATEGORY; i++) {
            panelBar.findViewWithTag("" + i).setOnClickListener(new RefreshSuggestionsListener(this));
        }
        rootLayout.findViewById(R.id.panelBackButton).setOnClickListener(new ClearPanelsListener(this));
        rootLayout.findViewById(R.id.fancyButton).setOnClickListener(new PanelToggleListener(this));
        rootLayout.findViewById(R.id.languageButton).setOnClickListener(new PanelViewListener(this));
        rootLayout.findViewById(R.id.searchButton).setOnClickListener(new SearchListener(this));
        rootLayout.findViewById(R.id.closeButton).setOnClickListener(new CloseListener(this));
        rootLayout.findViewById(R.id.templateSaveButton).setOnClickListener(new TemplateSaveListener(this));
        return rootLayout;
    }

    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);
        // Each editor starts with no current word and a fresh build, so settings changed on other
        // screens take effect.
        isActive = true;
        currentWord = "";
        wordCompleted = true;
        reloadKeyboard();
        // a restart keeps the sensor that is running
        if (ShakeSensor.isAvailable(this) && !ShakeSensor.isRunning()) {
            ShakeSensor.start(new ShakeListener(this));
        }
    }

    @Override
    public void onFinishInputView(boolean finishingInput) {
        // Stopping the sensor pairs with its start in onStartInputView, and resetState closes any
        // menu, panel or popup left open.
        isActive = false;
        ShakeSensor.stop();
        resetState();
        super.onFinishInputView(finishingInput);
    }

    /**
     * Re-reads what the screens saved, applies the theme, font and background and builds the
     * keyboard for the current language.
     */
    void reloadKeyboard() {
        AppSettings.refreshSettings(this);
        AppSettings.keyFeedbackMode = AppSettings.prevEnable ? 0 : 1;
        // The key background is looked up by name: themeIndex 0 gives key_unpresed10, 2 gives
        // key_unpresed30, because the multiplication binds before the string join.
        NinePatchDrawable keyBackground = nine(getResources().getIdentifier("key_unpresed" + (AppSettings.themeIndex + 1) * 10, "drawable", getPackageName()));
        keyBackground.setAlpha(AppSettings.keyTrans);
        keyboardView.applyTheme(keyBackground, nine(R.drawable.key_presed20), AppSettings.strokeColor, nine(R.drawable.btn_space20),
                nine(R.drawable.btn_shift_off20), nine(R.drawable.btn_shift_on20), nine(R.drawable.btn_back20), nine(R.drawable.btn_enter20),
                getResources().getDrawable(keyboardView.previewBackgrounds[AppSettings.themeIndex]),
                nine(R.drawable.arrow_1), nine(R.drawable.arrow_2), nine(R.drawable.arrow_3), nine(R.drawable.arrow_4));
        keyboardView.loadFonts();
        toolbarLayout.getBackground().setAlpha(AppSettings.topBgTrans);
        // blackBgTrans is an alpha from 0 to 255, and dividing by 255f gives a View alpha from 0
        // to 1, so 128 gives about 0.5.
        blackOverlay.setAlpha(AppSettings.blackBgTrans / 255f);
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // The colour is set first as a fallback, and the saved image for the current orientation
        // goes over it only when that orientation's colour-change flag is off. decodeFile yields
        // null for a missing file, which leaves the colour showing.
        backgroundImage.setImageBitmap(null);
        backgroundImage.setBackgroundColor(AppSettings.defaultBgColor);
        if (!(landscape ? AppSettings.isLandscapeBgColorChange : AppSettings.isPortraitBgColorChange)) {
            backgroundImage.setImageBitmap(BitmapFactory.decodeFile(AppSettings.filesDirPath + (landscape ? "/keyboard_image_land.png" : "/keyboard_image.png")));
        }
        int height = landscape ? AppSettings.keyboardHeightLand : AppSettings.keyboardHeight;
        // A saved height of 0 or less means none is set, so the default is a third of the screen
        // height in portrait and half in landscape, for example 640 px of 1920 in portrait.
        keyboardHeight = height > 0 ? height : AppSettings.screenHeight / (landscape ? 2 : 3);
        // buildKeyboard must come first: resetState puts currentKeyboard on the view, and
        // clearShift then chooses between the letters and their shift layer.
        buildKeyboard();
        resetState();
        clearShift();
    }

    private NinePatchDrawable nine(int id) {
        return (NinePatchDrawable) getResources().getDrawable(id);
    }

    void buildKeyboard() {
        // layoutMode indexes LANGUAGE_LAYOUTS, so it must lie in 0 to 51 for the 52 entries.
        letters = new KeypadKeyboard(this, LANGUAGE_LAYOUTS[AppSettings.layoutMode], keyboardHeight, 0);
        int shifted = shiftedLayout();
        shiftedLetters = shifted == 0 ? null : new KeypadKeyboard(this, shifted, keyboardHeight, 0);
        // Entry 0 of GRID_LAYOUTS is never loaded as a resource: layoutIndex 0 means the letters.
        // Grid layouts are built with mode 1, letters with 0.
        keyboard = layoutIndex == 0 ? letters : new KeypadKeyboard(this, GRID_LAYOUTS[layoutIndex], keyboardHeight, 1);
        currentKeyboard = letters;
        // Reset so the next build returns to the letters unless changeLayout picks again.
        layoutIndex = 0;
    }

    private int shiftedLayout() {
        // Only the languages at positions 17, 21, 22, 23 and 37 of LANGUAGE_LAYOUTS get a shift
        // layer (hindi, japanese, both korean entries, thai). 0 means none, which leaves
        // shiftedLetters null.
        switch (AppSettings.layoutMode) {
            case 17:
                return R.xml.hindi_shift;
            case 21:
                return R.xml.japanese_shift;
            case 22:
            case 23:
                return R.xml.korean_shift;
            case 37:
                return R.xml.thai_shift;
            default:
                return 0;
        }
    }

    void loadMainKeyboard() {
        currentKeyboard = letters;
    }

    /**
     * Closes the menu, the panels and the popups, and shows the main keys.
     */
    void resetState() {
        popupOpen = false;
        menuShown = false;
        panelOpen = false;
        panelMode = false;
        AppSettings.editorMode = false;
        menuContainer.setVisibility(View.GONE);
        panelContainer.setVisibility(View.GONE);
        keyboardView.dismissPopup();
        keyboardView.setVisibility(View.VISIBLE);
        // The letters go back on the view last, so any symbol or editor layout put there by onKey
        // is dropped.
        loadMainKeyboard();
        keyboardView.setKeyboard(currentKeyboard);
    }

    void restoreKeyboard() {
        resetState();
    }

    void setEditorMode(boolean on) {
        selecting = false;
        suppressTrail = on;
    }

    /**
     * Puts the menu items in the menu container and shows it over the keys.
     */
    void showMenuPopup() {
        // Emptying both containers first keeps repeated calls from stacking copies of the menu.
        menuContainer.removeAllViews();
        extraLayout.removeAllViews();
        View menu = getLayoutInflater().inflate(R.layout.menu_popup, extraLayout, true);
        menu.findViewById(R.id.menuThemes).setOnClickListener(new OpenThemeListener(this));
        menu.findViewById(R.id.menuSettings).setOnClickListener(new OpenSettingsListener(this));
        menu.findViewById(R.id.menuFonts).setOnClickListener(new OpenFontListener(this));
        menu.findViewById(R.id.menuTemplates).setOnClickListener(v -> showTemplates());
        menu.findViewById(R.id.menuEditor).setOnClickListener(new ShowEditorListener(this));
        menu.findViewById(R.id.menuReload).setOnClickListener(new ReloadListener(this));
        menu.findViewById(R.id.menuSearch).setOnClickListener(new SearchListener(this));
        menuContainer.addView(overlayLayout);
        menuContainer.addView(extraLayout);
        overlayLayout.setVisibility(View.VISIBLE);
        extraLayout.setVisibility(View.VISIBLE);
        menuContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the saved templates and the strip that saves the words typed next as a template.
     */
    void showTemplates() {
        // resetState runs first so the menu closes, and templateText is cleared so the strip
        // collects only what is typed from now on, which onKey appends while templateLayout is
        // visible.
        resetState();
        templateText = "";
        templateAdapter = new SuggestionAdapter(this, AppSettings.templates);
        templateListView.setAdapter(templateAdapter);
        templateListView.setVisibility(View.VISIBLE);
        templateLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The fancy-font styles; a pick changes the key labels, so the keyboard is redrawn.
     */
    void initThemePanel() {
        GridView grid = new GridView(this);
        grid.setNumColumns(2);
        grid.setAdapter(new FancyFontAdapter(this, KeyboardConfig.fancyFontList, 2));
        // Kept in a field so selectFancyFont can refresh the grid's views after a pick.
        themePanel = grid;
    }

    /**
     * The layout grid over the languages chosen on the language screen.
     */
    void initSecondPanel() {
        LinearLayout panel = new LinearLayout(this);
        panel.setOrientation(LinearLayout.VERTICAL);
        GridView grid = new GridView(this);
        // One column per GRID_LAYOUTS entry puts the four labels in a single row in the same
        // order, so a label's position is its layout index.
        grid.setNumColumns(GRID_LAYOUTS.length);
        grid.setAdapter(new ButtonGridAdapter(this, new ArrayList<>(Arrays.asList("ABC", "?123", "sym", "Editor"))));
        panel.addView(grid);
        ListView list = new ListView(this);
        list.setAdapter(new LanguageListAdapter(this, AppSettings.selectedLanguages));
        // Height 0 with weight 1 lets the language list take the space left under the grid.
        panel.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        secondPanel = panel;
    }

    /**
     * The emoji of one category: the first code point and the count of each of the five.
     */
    static final int[] EMOJI_START = {0x1F600, 0x1F400, 0x1F345, 0x1F680, 0x1F300};
    /**
     * Each count must keep its range inside the category: category 0 runs from 0x1F600 to 0x1F64F,
     * which is 80 code points.
     */
    static final int[] EMOJI_COUNT = {80, 64, 59, 70, 33};
    /**
     * Set by selectCategory. buildPanel reads it to choose between the art and emoji adapters.
     */
    int panelCategory;
    /**
     * The art category follows the emoji: the bundled drawables, then the files in artFiles.
     */
    static final int ART_CATEGORY = 5;
    /**
     * Drawable resource names, which commitArt resolves by name.
     */
    static final String[] BUNDLED_ART = {"art_heart", "art_sun", "art_leaf"};

    /**
     * panelItems is replaced by a new list, so adapters built on the old one keep their items. Art
     * entries end in ":offline" for bundled drawables or ":online" for files, and commitArt splits
     * them on the last colon.
     */
    void selectCategory(int category, int page) {
        panelCategory = category;
        panelItems = new ArrayList<>();
        if (category == ART_CATEGORY) {
            for (String name : BUNDLED_ART) {
                panelItems.add(name + ":offline");
            }
            String[] files = new File(AppSettings.filesDirPath + "/artFiles").list();
            // list() gives null when the folder is missing or unreadable, and the loop condition
            // then adds no files.
            for (int i = 0; files != null && i < files.length; i++) {
                panelItems.add(files[i] + ":online");
            }
            return;
        }
        for (int i = 0; i < EMOJI_COUNT[category]; i++) {
            // These code points lie above 0xFFFF, so toChars returns a surrogate pair and each
            // item is a two-char String. Category 0 with i 3 gives code point 0x1F603.
            panelItems.add(new String(Character.toChars(EMOJI_START[category] + i)));
        }
    }

    /**
     * The emoji grid of the chosen category, shown over the keys with the category bar.
     */
    void buildPanel() {
        GridView grid = new GridView(this);
        grid.setNumColumns(8);
        grid.setBackgroundColor(0xFF202020);
        grid.setAdapter(panelCategory == ART_CATEGORY ? new ArtAdapter(this, panelItems, 0)
                : new EmojiAdapter(this, panelItems, panelItems.toArray(new String[0]), panelCategory));
        contentPanel = grid;
        panelBar.setVisibility(View.VISIBLE);
    }

    private void commitEmoji(int category, int position) {
        // position is an offset into the category's range, so commitEmoji(2, 2) commits code point
        // 0x1F347. Nothing checks it against EMOJI_COUNT here.
        insertText(new String(Character.toChars(EMOJI_START[category] + position)));
    }

    /**
     * The five wrappers fix the category index, 0 to 4 in EMOJI_START order, for each emoji grid.
     */
    public void commitSmiley(int position) {
        commitEmoji(0, position);
    }

    public void commitAnimal(int position) {
        commitEmoji(1, position);
    }

    public void commitFood(int position) {
        commitEmoji(2, position);
    }

    public void commitTransport(int position) {
        commitEmoji(3, position);
    }

    public void commitNature(int position) {
        commitEmoji(4, position);
    }

    /**
     * Fancy-font style picked in the panel: typed letters and key labels use it. Picking the style
     * in use turns it off.
     */
    public void selectFancyFont(int position) {
        // Picking the style already in use turns fonts off, and any other pick, or the same pick
        // while off, turns them on. With useFonts true and index 3, tapping 3 gives false and
        // tapping 4 gives true. themePanel must already be built by initThemePanel, since it is
        // refreshed at the end.
        useFonts = !(useFonts && AppSettings.selectedFontIndex == position);
        AppSettings.selectedFontIndex = position;
        AppSettings.customFont = useFonts;
        // charMap maps a char code to its styled string, which onKey substitutes while useFonts is
        // on.
        KeyboardConfig.charMap = KeyboardConfig.fancyList.get(position);
        AppSettings.keyboardChanged = true;
        keyboardView.loadFonts();
        ((GridView) themePanel).invalidateViews();
    }

    public void refreshLanguage() {
        // The new keys appear at the next buildKeyboard, which reads layoutMode.
        AppSettings.keyboardType = AppSettings.currentLanguage;
        AppSettings.layoutMode = AppSettings.currentLanguage;
        AppSettings.keyboardChanged = true;
        keyboardView.loadFonts();
    }

    /**
     * A layout picked in the language panel's grid: the keyboard shows it when the panel closes.
     */
    public void changeLayout(int position) {
        // Only recorded here, because buildKeyboard reads layoutIndex at the next reload.
        layoutIndex = position;
        AppSettings.keyboardChanged = true;
    }

    /**
     * Art tapped: sends the image to the editor as content it may read, when it takes PNG images.
     * A bundled drawable is first written out as a PNG file.
     */
    public void commitArt(int position) {
        EditorInfo info = getCurrentInputEditorInfo();
        boolean takesPng = false;
        for (String type : EditorInfoCompat.getContentMimeTypes(info)) {
            takesPng |= ClipDescription.compareMimeTypes("image/png", type);
        }
        if (!takesPng) {
            Toast.makeText(getApplicationContext(), "This field takes no images", Toast.LENGTH_SHORT).show();
            return;
        }
        String item = panelItems.get(position);
        // The name is everything before the last colon, so "art_sun:offline" gives "art_sun".
        String name = item.substring(0, item.lastIndexOf(":"));
        File file = new File(AppSettings.filesDirPath + "/artFiles/" + name);
        if (item.endsWith(":offline")) {
            // Bundled art is written to cache/art/<name>.png on every tap, replacing the earlier
            // copy. An IOException ends the call with nothing sent.
            file = new File(getCacheDir(), "art/" + name + ".png");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                BitmapFactory.decodeResource(getResources(), getResources().getIdentifier(name, "drawable", getPackageName()))
                        .compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                return;
            }
        }
        // The authority is the package name plus ".fileprovider", which must match the app's
        // declared provider, and the file must lie under one of its configured paths.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        // Below API 25 commitContent cannot carry a read grant, so the editor's package is granted
        // read access to the URI directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            grantUriPermission(info.packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // The grant flag lets the editor read the URI on API 25 and later, and the clip
        // description is labelled with the art name.
        InputConnectionCompat.commitContent(getCurrentInputConnection(), info,
                new InputContentInfoCompat(uri, new ClipDescription(name, new String[]{"image/png"}), null),
                InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION, null);
    }

    /*
     * The panels with commit, submit, refresh, reset, dismiss or extra tab buttons are not part
     * of this keyboard: these are the calls of their listeners.
     */

    void commitInput() {
    }

    Object collectResult() {
        return null;
    }

    /**
     * PopupDismissListener forwards here when a popup window closes. The body is empty, so that
     * close changes no state.
     */
    void dismissPanel() {
    }

    void resetPanel() {
    }

    void reloadPanel() {
    }

    void resetTabs() {
    }

    void resetSwitchTabs() {
    }

    void resetLayoutTabs() {
    }

    void resetModeTabs() {
    }

    /**
     * Commits at the cursor of the editor bound to instance, and the 1 leaves the cursor after the
     * text.
     */
    public static void insertText(String text) {
        instance.getCurrentInputConnection().commitText(text, 1);
    }

    /**
     * The suggestion strip and the toolbar take turns, with one GONE while the other shows.
     */
    public void hideSuggestions() {
        suggestionLayout.setVisibility(View.GONE);
        toolbarLayout.setVisibility(View.VISIBLE);
    }

    String getTemplateInput() {
        return templateText;
    }

    String getSearchText() {
        return searchQuery;
    }

    void updateShiftState() {
        isShifted = AppSettings.isShiftActive();
        // The shift layer is swapped in only for languages that have one and only while the
        // letters or their shift layer are on the view, so symbol and editor keys stay in place.
        if (shiftedLetters != null && (keyboardView.getKeyboard() == letters || keyboardView.getKeyboard() == shiftedLetters)) {
            keyboardView.setKeyboard(isShifted ? shiftedLetters : letters);
        }
        keyboardView.setShifted(isShifted);
        keyboardView.invalidateAllKeys();
    }

    void clearShift() {
        // Shift, lock and the capsLocked mirror are all cleared together, so no key stays
        // upper-case after a reload.
        AppSettings.shiftState = false;
        AppSettings.shiftLocked = false;
        capsLocked = false;
        updateShiftState();
    }

    // OnKeyboardActionListener

    @Override
    public void onPress(int primaryCode) {
        // KeyboardView calls onPress before onKey, so the view's handleKeyCode sees the code
        // first. A 30 ms vibration and the click sound follow when enabled.
        keyboardView.handleKeyCode(primaryCode, getCurrentInputConnection());
        if (AppSettings.soundEnabled) {
            ((AudioManager) getSystemService(AUDIO_SERVICE)).playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD, AppSettings.soundLevel);
        }
        if (AppSettings.vibEnable) {
            VibratorHelper.getInstance(this).vibrate(30);
        }
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        InputConnection ic = getCurrentInputConnection();
        // With no editor bound the key is dropped. Otherwise a pending gesture swallows this key,
        // and commitGesture hands the swiped word to prediction instead of typing the key.
        if (ic == null || commitGesture()) {
            return;
        }
        switch (primaryCode) {
            case Keyboard.KEYCODE_SHIFT:
                // Shift cycles off, on, locked, off. A press while locked clears both flags, a
                // press while shift was turned on by hand locks it, and any other press, including
                // one after an automatic shift, only turns shift on.
                if (AppSettings.shiftLocked) {
                    AppSettings.shiftLocked = false;
                    AppSettings.shiftState = false;
                } else if (AppSettings.shiftState && !autoShifted) {
                    AppSettings.shiftLocked = true;
                } else {
                    AppSettings.shiftState = true;
                }
                autoShifted = false;
                capsLocked = AppSettings.shiftLocked;
                updateShiftState();
                return;
            case Keyboard.KEYCODE_DELETE:
            case -2264:
                // A selection is replaced by the empty commit, and otherwise one char before the
                // cursor goes. templateText loses its last char either way, and Math.max keeps an
                // empty one empty.
                CharSequence selected = ic.getSelectedText(0);
                if (selected != null && selected.length() > 0) {
                    ic.commitText("", 1);
                } else {
                    ic.deleteSurroundingText(1, 0);
                }
                templateText = templateText.substring(0, Math.max(0, templateText.length() - 1));
                break;
            case Keyboard.KEYCODE_DONE:
                // The editor's action is performed when it declares one and does not set
                // IME_FLAG_NO_ENTER_ACTION, and a newline is typed otherwise. imeOptions holding
                // IME_ACTION_SEARCH gives action 3, which is performed.
                int action = getCurrentInputEditorInfo().imeOptions & EditorInfo.IME_MASK_ACTION;
                if ((getCurrentInputEditorInfo().imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) == 0
                        && action > EditorInfo.IME_ACTION_NONE) {
                    ic.performEditorAction(action);
                } else {
                    ic.commitText("\n", 1);
                }
                break;
            case -2830:
                // These cases swap the view's keys without touching currentKeyboard, and -2831
                // puts currentKeyboard back. All of them return early, so no template or
                // suggestion handling runs.
                keyboardView.setKeyboard(new KeypadKeyboard(this, R.xml.symbols, keyboardHeight, 1));
                return;
            case -6002:
                keyboardView.setKeyboard(new KeypadKeyboard(this, R.xml.symbols_shift, keyboardHeight, 1));
                return;
            case -2831:
                keyboardView.setKeyboard(currentKeyboard);
                return;
            case -2250:
                // Only toggled here, and moveCursor reads it to keep the selection anchor fixed.
                selecting = !selecting;
                return;
            case -2251:
            case -2253:
            case -2254:
            case -2255:
            case -2256:
            case -2258:
            case -2261:
            case -2262:
                moveCursor(primaryCode, ic);
                return;
            case -2263:
                // Removes the char after the cursor, where the delete case removes the one before.
                ic.deleteSurroundingText(0, 1);
                return;
            case -2252:
                ic.performContextMenuAction(android.R.id.selectAll);
                return;
            case -2257:
                ic.performContextMenuAction(android.R.id.copy);
                return;
            case -2259:
                ic.performContextMenuAction(android.R.id.paste);
                return;
            case -2260:
                ic.performContextMenuAction(android.R.id.cut);
                return;
            default:
                String text = String.valueOf((char) primaryCode);
                // Upper-casing happens before the font lookup, so a shifted letter is looked up in
                // its upper-case form.
                if (isShifted && AppSettings.isUppercaseMode()) {
                    text = text.toUpperCase();
                }
                if (useFonts && AppSettings.isExtendedMode() && KeyboardConfig.charMap.containsKey((int) text.charAt(0))) {
                    text = KeyboardConfig.charMap.get((int) text.charAt(0));
                }
                ic.commitText(text, 1);
                // Characters go into templateText only while the template strip is visible.
                templateText += templateLayout.getVisibility() == View.VISIBLE ? text : "";
                // A one-shot shift drops after a typed char, and a locked shift stays on.
                if (AppSettings.shiftState && !AppSettings.shiftLocked) {
                    AppSettings.shiftState = false;
                    updateShiftState();
                }
        }
        // typed text builds the template and filters the saved ones, as a swiped word does
        if (templateAdapter != null && templateLayout.getVisibility() == View.VISIBLE) {
            templateAdapter.getFilter().filter(getTemplateInput().trim());
        }
        // Every key that reaches this point, delete and enter included, is passed on, so
        // handleKeyCode can end the word on a non-letter.
        if (AppSettings.suggestionEnabled && isActive) {
            handleKeyCode(primaryCode, ic);
        }
    }

    /**
     * The editor keyboard's arrows, Home, End, Top and Bottom. In select mode the start of the
     * selection stays where it is and the other end moves.
     */
    private void moveCursor(int code, InputConnection ic) {
        // Offsets in et are relative to et.startOffset, so positions are worked out within et.text
        // and shifted back in setSelection.
        ExtractedText et = ic.getExtractedText(new ExtractedTextRequest(), 0);
        String text = et.text.toString();
        int end = et.selectionEnd;
        // lineStart is one past the newline before the cursor, or 0 on the first line because
        // lastIndexOf gives -1. In "ab\ncd" with the cursor at 4, the newline is at 2, lineStart
        // is 3 and the column is 1.
        int lineStart = text.lastIndexOf('\n', end - 1) + 1;
        int lineEnd = lineEnd(text, end);
        int to;
        switch (code) {
            case -2253:
                to = Math.max(0, end - 1);
                break;
            case -2255:
                to = Math.min(text.length(), end + 1);
                break;
            case -2254:
                to = lineStart;
                break;
            case -2256:
                to = lineEnd;
                break;
            case -2261:
                to = 0;
                break;
            case -2262:
                to = text.length();
                break;
            case -2251:
                // the same column on the line above, or its end when that line is shorter
                to = lineStart == 0 ? 0 : Math.min(text.lastIndexOf('\n', lineStart - 2) + 1 + end - lineStart, lineStart - 1);
                break;
            default:
                // On the last line the cursor goes to its end, and otherwise to the same column on
                // the next line, capped at that line's end. In "ab\ncd" with the cursor at 1,
                // lineEnd is 2 and to = min(2 + 1 + 1, 5) = 4.
                to = lineEnd == text.length() ? lineEnd : Math.min(lineEnd + 1 + end - lineStart, lineEnd(text, lineEnd + 1));
        }
        // In select mode the anchor stays at selectionStart while the other end moves to "to", and
        // otherwise both ends meet there as a plain cursor.
        ic.setSelection(et.startOffset + (selecting ? et.selectionStart : to), et.startOffset + to);
    }

    private static int lineEnd(String text, int from) {
        // The index of the first newline at or after from, or the text length when there is none.
        int newLine = text.indexOf('\n', from);
        return newLine < 0 ? text.length() : newLine;
    }

    /**
     * A finished swipe over the letters: the view has collected them in lastTypedWord, and the
     * key event that ends the swipe is not typed. SuggestionTask predicts and commits the word.
     */
    private boolean commitGesture() {
        // gestureCommit is a one-shot flag cleared on use, so each swipe is handled once. The word
        // must hold at least one char, since charAt(0) is read.
        if (!AppSettings.gestureCommit) {
            return false;
        }
        AppSettings.gestureCommit = false;
        String word = AppSettings.lastTypedWord;
        AppSettings.currentWord = word;
        AppSettings.firstCharCode = word.charAt(0);
        AppSettings.secondCharCode = word.charAt(word.length() - 1);
        AppSettings.predictionPending = true;
        currentWord = word;
        wordCompleted = false;
        // The task runs in the background, and this returns true at once so onKey drops the key.
        new SuggestionTask(this).execute();
        return true;
    }

    /**
     * Follows the word being typed after a key has been committed, and shows the words that
     * start with it; a word that none starts with is offered its closest word. A letter after a
     * pick starts a new word. Nothing is committed here.
     */
    public void handleKeyCode(int code, InputConnection ic) {
        // Delete drops the word's last char, a letter or combining mark extends it or starts a new
        // word after a completed one, and anything else ends it. Typing "ca", then "t", gives
        // "cat", and a space then empties the word and hides the strip.
        if (code == Keyboard.KEYCODE_DELETE || code == -2264) {
            currentWord = currentWord.length() > 0 ? currentWord.substring(0, currentWord.length() - 1) : "";
        } else if (Character.isLetter(code) || Character.getType(code) == Character.NON_SPACING_MARK
                || Character.getType(code) == Character.COMBINING_SPACING_MARK) {
            // vowel signs and other marks of a script belong to the word too
            currentWord = (wordCompleted ? "" : currentWord) + (char) code;
            wordCompleted = false;
        } else {
            currentWord = "";
            wordCompleted = true;
        }
        if (currentWord.length() == 0) {
            hideSuggestions();
            return;
        }
        suggestionList = AppSettings.getWords(currentWord, "");
        // With no word starting with the typed one, the strip offers the typed word in quotes,
        // then the closest word when one is found, then "Touch to add".
        if (suggestionList.isEmpty()) {
            ArrayList<String> words = AppSettings.getWords(currentWord.substring(0, 1), "");
            // Candidates are all words sharing the typed word's first char, each given a weight of
            // 0 by nCopies, and the typed word is lower-cased first. An empty result is left out.
            String closest = StringDistance.closestWord(currentWord.toLowerCase(), words, new ArrayList<>(Collections.nCopies(words.size(), 0)));
            suggestionList.add("\"" + currentWord + "\"");
            if (closest.length() > 0) {
                suggestionList.add(closest);
            }
            suggestionList.add("Touch to add");
        }
        showSuggestions(suggestionList);
    }

    void showSuggestions(ArrayList<String> words) {
        suggestionList = words;
        // The adapter is built for the list view's current width and suggestionStyle.
        suggestionListView.setAdapter(AppSettings.createSuggestionAdapter(this, words, suggestionStyle, suggestionListView.getWidth()));
        suggestionLayout.setVisibility(View.VISIBLE);
        toolbarLayout.setVisibility(View.GONE);
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
        getCurrentInputConnection().commitText(text, 1);
    }

    @Override
    public void swipeLeft() {
        // Each of the four swipe directions only tries to commit a pending gesture word.
        commitGesture();
    }

    @Override
    public void swipeRight() {
        commitGesture();
    }

    @Override
    public void swipeDown() {
        commitGesture();
    }

    @Override
    public void swipeUp() {
        commitGesture();
    }

    /**
     * Built on the first LoadSuggestionsTask run, on its background thread, and kept afterwards.
     * The object stays even if the asset load throws, so that load is not tried again.
     */
    BigramModel bigrams;

    /**
     * Runs after a suggestion is picked: offers the words seen after the picked one, most
     * frequent first, or gives the strip back to the toolbar when there are none.
     */
    class LoadSuggestionsTask extends AsyncTask<Void, Void, ArrayList<String>> {
        @Override
        protected ArrayList<String> doInBackground(Void... v) {
            if (bigrams == null) {
                bigrams = new BigramModel(getApplicationContext());
                try {
                    bigrams.loadFromAssets("bigrams.txt");
                } catch (IOException e) {
                }
            }
            // The picked word is lower-cased before lookup, and a word with no followers gives an
            // empty map and so an empty list.
            String word = currentWord.toLowerCase();
            HashMap<String, Integer> counts = new HashMap<>();
            HashSet<String> followers = bigrams.getFollowers(word);
            for (String next : followers != null ? followers : new HashSet<String>()) {
                counts.put(next, bigrams.getCount(word, next));
            }
            return StringDistance.sortedKeys(counts);
        }

        @Override
        protected void onPostExecute(ArrayList<String> words) {
            // onPostExecute runs on the UI thread, so the strip's views can be changed here.
            if (words.isEmpty()) {
                hideSuggestions();
            } else {
                showSuggestions(words);
            }
        }
    }
}
