package app.core.base.system;

import android.app.Activity;
import android.app.ActivityManager;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.StringReader;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import sdk.common.util.text.codec.StringDecoder;
import sdk.common.util.text.codec.StringDecoder2;
import app.assets.crypto.Logger2;
import app.config.model.core.xml.XmlConfig;
import app.cache.stats.ActivityHolder;

public class AdUtils {
    public static String readXmlValue(String tagName) {
        String xmlFilePath = ActivityHolder.getInstance().getContext().getFilesDir().getAbsolutePath() + File.separator + StringDecoder2.decode(new byte[]{}, 236);
        String value = null;
        File file = new File(xmlFilePath);
        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder builder;
        try (FileInputStream fis = new FileInputStream(file)) {
            builder = documentBuilderFactory.newDocumentBuilder();
            // 不解析外部实体
            builder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
            Document source = builder.parse(fis);
            Element configElement = source.getDocumentElement();
            NodeList configNodelist = configElement.getElementsByTagName(tagName);
            Element configValueNode = (Element) configNodelist.item(0);
            if (configValueNode != null) {
                value = configValueNode.getTextContent();
            }
        } catch (Exception e) {
        }

        return value;
    }


    /**
     * 读取配置开关并记录结果
     *
     * @return boolean
     */
    public static boolean runStartupCheck() {
        boolean b = hasValidInt(StringDecoder.decode(new byte[]{}, 102));
        Logger2.logDebug(StringDecoder.decode(new byte[]{}, 205), StringDecoder2.decode(new byte[]{}, 97) + b);
        return b;
    }

    public static void sleepQuietly(int milliseconds) {
        try {
            Thread.sleep(milliseconds);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 配置值是否不为 0
     *
     * @param key 键
     * @return boolean
     */
    public static boolean hasValidInt(String key) {
        return readIntProperty(key) != 0;
    }

    /**
     * 读取另一配置开关并记录结果
     *
     * @return boolean
     */
    public static boolean runSecondaryCheck() {
        boolean b = hasValidInt(StringDecoder2.decode(new byte[]{}, 90));
        Logger2.logDebug(StringDecoder.decode(new byte[]{}, 183), StringDecoder2.decode(new byte[]{}, 248) + b);
        return b;
    }


    /**
     * 结束当前的应用进程
     *
     * @param activity 当前的activity
     */
    public static void killApp(Activity activity) {
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(StringDecoder2.decode(new byte[]{}, 204));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.AppTask> appTaskList = activityManager.getAppTasks();
            if (appTaskList != null) {
                for (ActivityManager.AppTask appTask : appTaskList) {
                    Logger2.logEvent(StringDecoder.decode(new byte[]{}, 76), StringDecoder.decode(new byte[]{}, 180) + appTask.getTaskInfo());
                    appTask.finishAndRemoveTask();
                }
            }
        }
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcesses) {
            Logger2.logDebug(StringDecoder.decode(new byte[]{}, 129), StringDecoder.decode(new byte[]{}, 124) + processInfo.processName);
            if (processInfo.pid != Process.myPid()) {
                Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 248), StringDecoder2.decode(new byte[]{}, 110) + processInfo.processName);
                Process.killProcess(processInfo.pid);
            }
        }
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    /**
     * 读取整型型参数
     *
     * @param key 键
     * @return int 配置间的值，出错返回-1
     */
    public static int readIntProperty(String key) {
        XmlConfig xmlConfig = ActivityHolder.getInstance().getXmlConfig();
        if (xmlConfig == null) {
            String xmlInfo = AdUtils.readXmlValue(StringDecoder.decode(new byte[]{}, 250));
            if (xmlInfo != null && xmlInfo.length() > 0) {
                xmlConfig = XmlConfig.fromXml(xmlInfo);
            }
        }
        if (xmlConfig != null) {
            String value = xmlConfig.getValueOrDefault(key, "");
            Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 202), StringDecoder.decode(new byte[]{}, 237) + key + StringDecoder2.decode(new byte[]{}, 146) + value);
            if (TextUtils.isEmpty(value)) {
                return -1;
            }
            try {
                return Integer.parseInt(value);
            } catch (Exception e) {
                return -1;
            }
        }
        return -1;
    }

}
