/*
 * Plain data record that Gson fills from JSON, with every field held as a String whatever its
 * content. Each @SerializedName gives the exact JSON key, and the keys mix snake case and camel
 * case. Renaming a Java field leaves parsing unchanged, but editing an annotation changes which
 * key fills it; for example, screening_number fills screeningNo and txtFilePath fills
 * textFilePath.
 */
package dt.framework.data.sync;

import com.google.gson.annotations.SerializedName;

public class DiaryResult {

    @SerializedName("study_id")
    public String studyId;
    @SerializedName("visit")
    public String visit;
    @SerializedName("subject_id")
    public String subjectId;
    @SerializedName("screening_number")
    public String screeningNo;

    @SerializedName("dateTaken")
    public String dateTaken;
    @SerializedName("timeTaken")
    public String timeTaken;
    @SerializedName("schedDate")
    public String schedDate;
    @SerializedName("schedInterval")
    public String schedInterval;

    @SerializedName("id")
    public String id;
    @SerializedName("scheduleId")
    public String scheduleId;
    @SerializedName("image_path")
    public String imagePath;
    @SerializedName("status")
    public String status;
    @SerializedName("fileName")
    public String fileName;
    @SerializedName("interval")
    public String interval;

    @SerializedName("text_id")
    public String textId;
    @SerializedName("text_result")
    public String textResult;
    @SerializedName("txtFilePath")
    public String textFilePath;
    @SerializedName("dateCreated")
    public String dateCreated;

}
