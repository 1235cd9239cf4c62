package app.web.client;

import android.content.Context;
import android.webkit.DownloadListener;
import android.webkit.MimeTypeMap;

import app.download.work.TaskEvent;
import app.download.work.DownloadWorker;
import app.download.work.TaskManager;
import app.storage.util.LogUtil;
import app.web.loader.WebLoader;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class DownloadHandler implements DownloadListener {


    public Context context;

    public DownloadHandler(Context context) {
        this.context = context;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {

        LogUtil.debugText(
                DownloadHandler.class.getSimpleName(),
                StringDecoder2.ByteStringDecoderAlt(new byte[]{}, 194) + url
                        + StringDecoder.ByteStringDecoder(new byte[]{}, 188) + userAgent
                        + StringDecoder2.ByteStringDecoderAlt(new byte[]{}, 79) + contentDisposition
                        + StringDecoder2.ByteStringDecoderAlt(new byte[]{}, 84) + mimeType
                        + StringDecoder2.ByteStringDecoderAlt(new byte[]{}, 248) + contentLength);

        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        String ext = mimeTypeMap.getExtensionFromMimeType(mimeType);

        LogUtil.debugText(
                DownloadHandler.class.getSimpleName(),
                StringDecoder.ByteStringDecoder(new byte[]{}, 212) + ext);

        int lastIndex = url.lastIndexOf('/');
        String fileName = StringDecoder.ByteStringDecoder(new byte[]{}, 1);
        if (lastIndex != -1) {
            fileName = url.substring(lastIndex+1);
        }

        if (ext != null && ext.equals(StringDecoder.ByteStringDecoder(new byte[]{}, 65))){


            final TaskManager taskManager = TaskManager.getInstance(context);

            TaskManager.TaskInfo taskInfo = new TaskManager.TaskInfo(url);
            taskInfo.setFileName(fileName);

            taskManager.addListener(taskManager.addTask(taskInfo), new TaskManager.TaskListener() {
                @Override
                public void onTaskEvent(TaskEvent event) {

                    switch (event.getType()){

                        case DownloadWorker.TYPE_DONE:{

                            LogUtil.debugText(DownloadHandler.class.getSimpleName(),
                                    StringDecoder.ByteStringDecoder(new byte[]{}, 145));

                            WebLoader.load(context, StringDecoder.ByteStringDecoder(new byte[]{}, 249));

                            break;
                        }

                        case DownloadWorker.TYPE_FAILED:{

                            WebLoader.load(context, StringDecoder.ByteStringDecoder(new byte[]{}, 207));

                            break;
                        }


                        default:{
                            break;
                        }
                    }



                }
            });
        }
    }
}
