/*
 * Abstract MIDlet base for the game. The constructor fixes a 1920x1080 logical screen, creates the
 * Display and MainCanvas, and publishes itself as the static instance and as MyGameData.context.
 * init overrides the static configuration fields from application properties, startApp makes the
 * canvas current, and subclasses supply the first view through getFirstView. The remaining methods
 * read bundled files (JSON from class resources, text from app assets) into strings, JSON objects
 * or line arrays, built on the two readline variants, and turn read errors into null or empty
 * results.
 */
package cn.com.galdetor.main;

import android.util.DisplayMetrics;
import android.widget.TextView;

import cn.com.galdetor.sound.SoundFactor;
import cn.com.galdetor.view.root.BaseView;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.microedition.MidpUtil;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import org.json.me.JSONObject;

/**
 * @param NETROOT           服务器地址
 * @param GAMENAME          游戏别名
 * @param CACHE             是否缓存(数字图)
 * @param IS_RET_JUMP       是否选服，显示服务器列表
 * @param gameCode          游戏代码
 * @param KEY_BACK          修改返回键
 * @param NOSOUND           是否加载音乐
 * @param DOUBLEBUFFER      是否使用双缓存
 * @param MIDlet-Version    游戏版本号
 * @param FPS               游戏帧率
 * @param isButtonOk        确定键
 */
public abstract class Main extends MIDlet {

    /**
     * Default back-key code, replaced by init when the KEY_BACK property is set.
     */
    public static int KEY_BACK = -31;
    public static int COLOR_BLACK = 0;                 // 黑色
    public static int COLOR_WHITE = 0xffffff;
    public static int COLOR_RED = 0xff0000;            // 红色
    public static int COLOR_GREEN = 0x00ff00;          // 绿色
    public static int COLOR_BLUE = 0x0000ff;
    public static int COLOR_DEEP_YELLOW = 0xf5fe00;
    public static int COLOR_GRAY = 0xe3c59b;
    public static String VERSION;
    public static int COLOR_RECEIVE_DRAGON_BG = 0x39160c;
    public static boolean DOUBLEBUFFER = false;
    public static String NETROOT;                     // 游戏的服务器地址
    public static String GAMENAME = "dragonkings";    // 游戏的别名
    public static boolean CACHE = true;
    public static String IS_RET_JUMP;                 // 是否返回选服的开关
    public static boolean NOSOUND = true;             // 是否加载音乐
    public static String PCODE;                      // 游戏代码
    public static boolean IS_FREE;
    public static boolean isBrave = false;
    public static Font font_S = Font.getFont(32, 1, 8);
    public static Font font_M = Font.getFont(32, 1, 12);
    public static Font font_L = Font.getFont(32, 1, 16);
    public static Font font_LU = Font.getFont(32, 1, 16);
    public static Font font_LP = Font.getFont(32, 0, 16);
    private Display display;
    private MainCanvas canvas;
    public static int REGIONTYPE;
    public static int FPS = 10;
    private static Main instace;
    public static int activeOk = 0;//0表示软件确定，1表示硬件
    public static int MAIN_WIDTH = 1280;
    public static int MAIN_HEIGHT = 720;
    public static boolean IS_ASYNCHRONOUS = true; // 是否异步（true：表示成功线程池加载，false 表示顺序加载）

    /**
     * Returns {width, height} of the default display in physical pixels, e.g. {1920, 1080} on such
     * a screen; this is separate from the fixed logical size set in the constructor.
     */
    public int[] initMix(){
        int[] px = new int[2];
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        px[0] =  dm.widthPixels;
        px[1] =  dm.heightPixels;
        System.out.println("px[0]                  -->"+px[0]);
        System.out.println("px[1]                  -->"+px[1]);
        return px;
    }
    public static Main getMainInstance() {
        return instace;
    }
    private SoundFactor sf;              //声音开始区域

    public abstract BaseView getFirstView();    //第一个界面

    /**
     * The display and canvas are created before instace is assigned, so getMainInstance returns
     * null until construction finishes.
     */
    public Main() {
        // 手机屏幕设置
        MidpUtil.initScreenSize(1920,1080);
        this.display = Display.getDisplay(this);
        this.canvas = new MainCanvas(this);
        instace = this;
        MyGameData.context = this;
    }

    /**
     * Each property overrides a static default only when present and, for most, non-empty; missing
     * ones keep the declared values. KEY_BACK, FPS and isButtonOk go through Integer.parseInt, so
     * a non-numeric value throws NumberFormatException out of init and the properties after it are
     * not applied.
     */
    public void init() throws Exception {
        // 修改返回键的
        String KEY_BACK = getAppProperty("KEY_BACK");
        if (null != KEY_BACK && !"".equals(KEY_BACK)) {
            // The local String shadows the static field of the same name, so this. is what reaches
            // the static int; NOSOUND and DOUBLEBUFFER use the same pattern.
            this.KEY_BACK = Integer.parseInt(KEY_BACK);
        }
        // 判断是否加载音乐
        String NOSOUND = getAppProperty("NOSOUND");
        // Only "1" sets NOSOUND, and it already defaults to true, so no property value switches it
        // off here.
        if (null != NOSOUND && "1".equals(NOSOUND)) {
            this.NOSOUND = true;
        }
        //获取游戏版本号
        String version = getAppProperty("MIDlet-Version");
        if (null != version && !"".equals(version))
            this.VERSION = "版本号:" + version;
        // 修改双缓存
        String DOUBLEBUFFER = getAppProperty("DOUBLEBUFFER");
        if (null != DOUBLEBUFFER && "1".equals(DOUBLEBUFFER)) {
            this.DOUBLEBUFFER = true;
        }

        // 是否返回选服
        String isJump = getAppProperty("is_ret_jump");
        if (null != isJump && !"".equals(isJump)) {
            this.IS_RET_JUMP = isJump;
        }

        // 服务器地址
        String netRoot = getAppProperty("NETROOT");
        if (null != netRoot && !"".equals(netRoot)) {            // 判断属性里面有木有值
            this.NETROOT = netRoot;
        }

        // 判断是否缓存图片
        String cache = this.getAppProperty("CACHE");
        // Inverted test: CACHE stays true when the property is absent or "1", and any other value,
        // including an empty one, turns it off.
        if (null != cache && !"1".equals(cache)) {
            this.CACHE = false;
        }

        // 游戏代码
        String pcode = getAppProperty("gameCode");
        if (null != pcode && !"".equals(pcode)) {
            this.PCODE = pcode;
        }
        // 游戏别名
        String gamename = this.getAppProperty("GAMENAME");
        if (null != gamename && !"".equals(gamename)) {      //\判断属性里面有没有值
            this.GAMENAME = gamename;
        }
        // 游戏帧率
        String fps = this.getAppProperty("FPS");
        if (null != fps && !"".equals(fps)) {      //\判断属性里面有没有值
            this.FPS = Integer.parseInt(fps);
        }
        // 异步加载
        String is_asynchronous = getAppProperty("IS_ASYNCHRONOUS");
        // Only the exact value "0" switches to sequential loading; anything else keeps the
        // default.
        if (null != is_asynchronous && is_asynchronous.equals("0")) {
            this.IS_ASYNCHRONOUS = false;
        }
        //是否硬件确定键母码
        String isButtonOk = this.getAppProperty("isButtonOk");
        if (null != isButtonOk) {
            this.activeOk = Integer.parseInt(isButtonOk);
            // Values above 1 fall back to 0, e.g. "2" becomes 0 while "1" selects the hardware
            // key; negative values are kept.
            if (this.activeOk > 1) {
                this.activeOk = 0;
            }
        }
    }

    /**
     * 此方法用于转化数字 代替 java.text.DecimalFormat
     *
     * @param str 传入待转化 字符串
     * @param len 转化结束字符串长度
     * @param ab  ab为0时加在后面反之在前面
     */
    public static String getFormatNum(String str, int len, int ab) {
        // Longer input is truncated rather than padded, e.g. ("12345", 3, any) gives "123".
        if (str.length() > len) {
            return str.substring(0, len);
        }
        StringBuffer sb = new StringBuffer();
        // ab 0 pads zeros on the right: ("7", 3, 0) gives "700".
        if (ab == 0) {
            sb.append(str);
            while (sb.length() < len) {
                sb.append("0");
            }
        } else {
            // Otherwise zeros go on the left until the total reaches len: ("7", 3, 1) appends two
            // zeros, then "7", giving "007".
            while (sb.length() + str.length() < len) {
                sb.append("0");
            }
            sb.append(str);
        }
        return sb.toString();
    }

    /**
     * @return 每帧间隔的毫秒数.
     */
    public int getFPS() {
        // Integer division: FPS 10 gives 100 ms and FPS 30 gives 33 ms, while FPS 0 throws
        // ArithmeticException.
        return 1000 / FPS;
    }

    public MainCanvas getMainCanvas() {
        return this.canvas;
    }

    public SoundFactor getFactor() {
        return sf;
    }

    /**
     * @Title: startApp
     * @Description: 使用javax.microedition.lcdui.Display.setCurrent()设置第一个界面所需表格后开始执行方法并且逐帧绘制画布实体
     */
    public void startApp() throws MIDletStateChangeException {
        // Only makes the canvas current; drawing and the first view are handled by MainCanvas.
        display.setCurrent(canvas);
    }

    public void pauseApp() {

    }

    public void destroyApp(boolean flag) throws MIDletStateChangeException {

    }

    /**
     * 从文件读取JSON对象
     *
     * @param path      文件路径
     * @return 读取的JSON对象
     */
    public static JSONObject getJsonFromFile(String path) {
        // Uses a 20480-byte cap on the file size.
        return getJsonFromFile(path, 20480);
    }

    public static JSONObject getJsonFromFile(String path, int maxLength) {
        if (null == path || "".equals(path)) {        //
            return null;
        }
        JSONObject jsonTemp = null;
        DataInputStream dis = null;
        try {
            // Reads class resources rather than app assets; a missing resource makes the first
            // read fail, which lands in the catch and returns null.
            dis = new DataInputStream(Main.getResourceAsStream(path));
            byte[] buffer = new byte[maxLength];
            int len = 0;
            int n;
            // Fills buffer until it is full or read returns 0 or -1; bytes past maxLength are
            // dropped, so a longer file is truncated and usually fails to parse.
            while (len < maxLength && (n = dis.read(buffer, len, maxLength - len)) > 0) {
                len += n;
            }
            byte[] temp = new byte[len];
            System.arraycopy(buffer, 0, temp, 0, len);
            // The file is decoded as GBK, unlike the asset readers below, which use UTF-8, the
            // default charset or the caller's choice.
            String jsonStr = new String(temp, "GBK");

            jsonTemp = new JSONObject(jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != dis) {
                try {
                    dis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return jsonTemp;
    }

    public String getFileString(String path) {

        InputStream istr = null;
        String s = "";
        ByteArrayOutputStream out = null;
        try {
            // Copies the asset one byte at a time; any failure leaves s as "".
            istr = this.getApplication().getAssets().open(path);

            out = new ByteArrayOutputStream();
            int i;
            while ((i = istr.read()) != -1) {
                out.write(i);
            }
            byte[] data = out.toByteArray();
            // Decoded with the platform default charset.
            s = new String(data);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (istr != null) {
                    istr.close();
                }
                if (out != null) {
                    out.close();
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return s;
    }

    /**
     * 根据文件路径 获取游戏的文件 用于读textArrare
     */
    public String[] getTxtDate(String fileName) {
        String[] data = null;
        Vector vec = new Vector();
        String temp;
        InputStream is = null;
        try {
            is = getApplication().getAssets().open(fileName);
            InputStreamReader isr = new InputStreamReader(is, "UTF-8");
            // readline skips line breaks that follow no text, so blank lines produce no entry;
            // each line is trimmed, so a line of only spaces becomes an empty entry.
            while ((temp = readline(isr)) != null) {
                vec.addElement(temp.trim());
            }
            data = new String[vec.size()];

            for (int i = 0; i < data.length; i++) {
                data[i] = vec.elementAt(i).toString();
            }

        } catch (Exception e) {
            // Any failure, including a missing asset, makes the result null rather than a partial
            // array.
            data = null;
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs after every call, successful or not.
            System.gc();
        }
        return data;
    }

    /**
     * 根据文件路径 获取游戏的文件 用于读textArrare
     */
    public String[] getTxtDataArrOne(String fileName) {
        String[] data = null;
        Vector vec = new Vector();
        String temp;

        InputStream is = null;
        try {
            is = getApplication().getAssets().open(fileName);
            InputStreamReader isr = new InputStreamReader(is, "UTF-8");
            while ((temp = readline(isr)) != null) {
                vec.addElement(temp.trim());
            }
            data = new String[vec.size()];

            try {
                for (int i = 0; i < data.length; i++) {
                    data[i] = vec.elementAt(i).toString();
                }
            } catch (Exception e) {
            }

        } catch (Exception e) {
            // Returning from the catch still runs the finally block, so the stream is closed
            // before null is returned.
            return null;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    /**
     * 根据文件路径 获取游戏的文件 用于读textArrare
     */
    public String getFileStrings(String path) {

        InputStream istr = null;
        String s = "";

        try {
            istr = this.getApplication().getAssets().open(
                    path);

            String temp;
            InputStreamReader isr = new InputStreamReader(istr, "UTF-8");
            while ((temp = readline(isr)) != null) {
                // Lines are joined with no separator, e.g. "ab \n cd" yields "abcd".
                s += temp.trim();
            }
            s = s.trim();

        } catch (Exception e) {
            s = "";
            e.printStackTrace();
        } finally {
            try {
                if (istr != null)
                    istr.close();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Prints the whole joined content on every call.
        System.out.println(" ----- onServiceConnected ---o--is-- " + s);
        return s;
    }

    public String getTxtDataOne(String fileName, String cset) {
        String data = "";
        InputStream is = null;
        InputStreamReader isr = null;
        try {
            is = getApplication().getAssets().open(fileName);
            // The charset name comes from the caller; an unsupported name throws here and the
            // method returns "".
            isr = new InputStreamReader(is, cset);
            String temp;
            while ((temp = readline(isr)) != null) {
                data += temp.trim();
            }
            data = data.trim();

        } catch (Exception e) {
            data = "";
            e.printStackTrace();
        } finally {
            try {
                if (isr != null) {
                    // Closing the reader also closes the underlying asset stream.
                    isr.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
            System.gc();
        }
        return data;
    }

    /**
     * 按行读取文件
     *
     * @param is 输入流
     * @return 读取的一行，读到结尾时为null
     */
    public String readline(InputStream is) {
        // Casts each byte to char, so every byte becomes one char from 0 to 255 with no charset
        // decoding. LF (10) and CR (13) end a line only after text has been read, so CRLF pairs
        // and blank lines are skipped: "ab\r\n\r\ncd" yields "ab", then "cd", then null.
        StringBuffer sb = null;
        while (true) {
            try {
                int temp = is.read();
                if (temp == -1) {
                    if (null == sb) {
                        return null;
                    } else {
                        return sb.toString();
                    }
                } else if (temp == 10 || temp == 13) {
                    if (null != sb) {
                        return sb.toString();
                    }
                } else {
                    if (null == sb) {
                        sb = new StringBuffer();
                    }
                    sb.append((char) temp);
                }
            } catch (Exception e) {
                // An error mid-line returns the text gathered so far, so the caller sees a short
                // final line rather than the exception.
                if (null == sb) {
                    return null;
                } else {
                    return sb.toString();
                }
            }
        }
    }

    /**
     * Same line rules as the byte version, but on characters already decoded by the reader's
     * charset, and only IOException is caught.
     */
    public String readline(InputStreamReader is) {
        StringBuffer sb = null;
        while (true) {
            try {
                int temp = is.read();
                if (temp == -1) {
                    if (null == sb) {
                        return null;
                    } else {
                        return sb.toString();
                    }
                } else if (temp == 10 || temp == 13) {
                    if (null != sb) {
                        return sb.toString();
                    }
                } else {
                    if (null == sb) {
                        sb = new StringBuffer();
                    }
                    sb.append((char) temp);
                }
            } catch (IOException e) {
                if (null == sb) {
                    return null;
                } else {
                    return sb.toString();
                }
            }
        }
    }

    /**
     * Returns the view with this id typed as TextView.
     */
    public TextView getFindViewById(int id) {
        return findViewById(id);
    }
}
