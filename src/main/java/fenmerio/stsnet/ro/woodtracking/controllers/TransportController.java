/*
 * Loads transport types and starts a transport by uploading a JSON description plus four photos in
 * one multipart request. Before upload, each photo is decoded at a power-of-two sample size and
 * rewritten in place as a JPEG. The DTO is serialized with Jackson. getTransportTypeSync throws to
 * its caller, while transport reports its outcome only by posting a TransportStartedEvent on the
 * default EventBus.
 */
package fenmerio.stsnet.ro.woodtracking.controllers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

import fenmerio.stsnet.ro.woodtracking.api.TransportApi;
import fenmerio.stsnet.ro.woodtracking.dto.ErrorDTO;
import fenmerio.stsnet.ro.woodtracking.dto.transport.TransportDTO;
import fenmerio.stsnet.ro.woodtracking.dto.transport.TransportTypeDTO;
import fenmerio.stsnet.ro.woodtracking.events.transport.TransportStartedEvent;
import fenmerio.stsnet.ro.woodtracking.utils.ErrorUtils;
import fenmerio.stsnet.ro.woodtracking.utils.logging.LogLevelEnum;
import fenmerio.stsnet.ro.woodtracking.utils.logging.LoggingTags;
import fenmerio.stsnet.ro.woodtracking.utils.logging.LoggingUtils;

public class TransportController extends BaseController {

    private final TransportApi transportApi;

    public TransportController(Context context) {
        super(context);
        this.transportApi = instanceWithRedirect.create(TransportApi.class);
    }

    private Call<List<TransportTypeDTO>> transportTypeCall() {
        return transportApi.getTransportType();
    }

    /**
     * Blocks on execute(), so it must run off Android's main thread. Only IOException is caught
     * here. A bad HTTP status escapes as an Exception carrying the server's parsed message, while
     * network errors become the generic message.
     */
    public List<TransportTypeDTO> getTransportTypeSync() throws Exception {
        try {
            Call<List<TransportTypeDTO>> transportTypeCall = transportTypeCall();
            Response<List<TransportTypeDTO>> response = transportTypeCall.execute();
            if(!response.isSuccessful()) {
                ErrorDTO errorMessage = ErrorUtils.parseError(instanceWithRedirect, response);
                String errorString = errorMessage.getMessage();

                LoggingUtils.nonFatalLog("Faild to download transport type:" + errorString, LoggingTags.TRANSPORT.name(),
                        LogLevelEnum.ERROR.name(), context, new RuntimeException("Non-Fatal"));
                throw new Exception(errorString);
            }
            return response.body();

        } catch (IOException e) {
            String fullStackTrace = ErrorUtils.getFullStackTrace(e);
            LoggingUtils.nonFatalLog("Faild to download transport type:" + fullStackTrace, LoggingTags.TRANSPORT.name(),
                    LogLevelEnum.ERROR.name(), context, e);
            throw new Exception("A aparut o eroare la connectarea catre server");
        }
    }

    /**
     * Returns nothing and throws nothing; subscribers learn the result from the event. On success
     * the event carries the server's id, true and the DTO's transport; on failure it carries null
     * and false. All four files must be non-null, decodable images, otherwise scaling throws and
     * the failure event is posted.
     */
    public void transport(TransportDTO dto, File file1, File file2, File file3, File file4) {
        try {
            // Scaling runs before the parts are built, so the request reads the reduced files. The
            // originals are overwritten, so the full-size photos are gone afterwards.
            scaleDownImage(file1);
            scaleDownImage(file2);
            scaleDownImage(file3);
            scaleDownImage(file4);

            MultipartBody.Part body1 = prepareFilePart("file1", file1);
            MultipartBody.Part body2 = prepareFilePart("file2", file2);
            MultipartBody.Part body3 = prepareFilePart("file3", file3);
            MultipartBody.Part body4 = prepareFilePart("file4", file4);
            ObjectMapper objectMapper =  new ObjectMapper();
            String value = objectMapper.writeValueAsString(dto);
            RequestBody requestTransport = RequestBody.create(MediaType.parse("application/json"), value);

            Call<Long> transportCall = transportApi.transport(requestTransport, body1, body2, body3, body4);
            Response<Long> response = transportCall.execute();
            if(response.isSuccessful()) {
                Long transportId = response.body();
                TransportStartedEvent startedEvent = new TransportStartedEvent(transportId, true);
                startedEvent.setTransport(dto.getTransport());
                EventBus.getDefault().post(startedEvent);
            }else {
                ErrorDTO errorMessage = ErrorUtils.parseError(instanceWithRedirect, response);
                String errorString = errorMessage.getMessage();

                LoggingUtils.nonFatalLog("Faild to start transport :" + errorString, LoggingTags.TRANSPORT.name(),
                        LogLevelEnum.ERROR.name(), context, new RuntimeException("Non-Fatal"));
                EventBus.getDefault().post(new TransportStartedEvent(null, false));
            }
        } catch (Exception ex) {
            // Reached on scaling, JSON, I/O or network errors. Only the throwable is logged here,
            // and the same failure event as for a bad status is posted.
            LoggingUtils.nonFatalLog("Faild to start transport:", LoggingTags.TRANSPORT.name(),
                    LogLevelEnum.ERROR.name(), context, ex);
            EventBus.getDefault().post(new TransportStartedEvent(null, false));
        }

    }

    /**
     * partName is the form field (file1 to file4), and the file's own name becomes the upload
     * filename. Every part is declared image/jpeg, which matches what scaleDownImage writes.
     */
    private MultipartBody.Part prepareFilePart(String partName, File file) {

        // create RequestBody instance from file
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), file);

        // MultipartBody.Part is used to send also the actual file name
        return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
    }

    /**
     * The whole image is encoded as a quality-100 JPEG in memory first, and only then written over
     * the original file.
     */
    private void scaleDownImage(File file) throws IOException {
        Bitmap bitMap = decodeImageFromFiles(file.getPath(), 400, 300);
        ByteArrayOutputStream outputSt = new ByteArrayOutputStream();
        bitMap.compress(Bitmap.CompressFormat.JPEG, 100, outputSt);
        FileOutputStream fop = new FileOutputStream(file);
        fop.write(outputSt.toByteArray());
        fop.flush();
        fop.close();
        outputSt.close();
    }

    /**
     * Picks the largest power-of-two sample size that keeps both sides at least width by height.
     * The first pass reads only the bounds, and the second decodes the pixels. For a 1600x1200
     * image with a 400x300 target, scale goes from 1 to 2 (800x600) to 4 (400x300) and stops
     * there. A 1000x500 image stays at scale 1, since 250 is below 300.
     */
    private Bitmap decodeImageFromFiles(String path, int width, int height) {
        BitmapFactory.Options scaleOptions = new BitmapFactory.Options();
        scaleOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, scaleOptions);
        int scale = 1;
        while (scaleOptions.outWidth / scale / 2 >= width
                && scaleOptions.outHeight / scale / 2 >= height) {
            scale *= 2;
        }
        BitmapFactory.Options outOptions = new BitmapFactory.Options();
        outOptions.inSampleSize = scale;
        return BitmapFactory.decodeFile(path, outOptions);
    }


}
