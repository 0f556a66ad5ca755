/*
 * Serializable bean passed through the share flow. ShareDialog.sendShare reads movementId,
 * shareType and shareForm to build its request, writes pt_type, then fills icon, title, content,
 * url and templateId from the server reply before handing the bean on; dialogTitle, when not
 * empty, replaces the dialog's heading.
 */
package com.dream.share;

import java.io.Serializable;

public class ShareContent implements Serializable
{

    /**
     * A fixed serialVersionUID keeps Java serialization from deriving one from the class shape.
     */
    private static final long serialVersionUID = 1L;
    private int Id;
    private double AddTime;
    private String Title;// 内容标题
    private String Content;// 内容描述
    private String Icon;// 如果是图片,缩略图的的地址
    private String ShareUrl;
    /**
     * Sent to the server as contentType.
     */
    int shareType;
    /**
     * Sent as sourceType.
     */
    int shareForm;
    /**
     * Sent as sourceId.
     */
    int movementId;
    /**
     * Set by sendShare to 2 for moments shares and 1 otherwise; unrelated to the String ptType
     * below.
     */
    int pt_type;
    String ptType = "android";
    
    /**
     * Stays at its previous value when the server returns no template id.
     */
    int templateId;

    String dialogTitle;

    public int getPt_type() {
        return pt_type;
    }

    public void setPt_type(int pt_type) {
        this.pt_type = pt_type;
    }

    public int getTemplateId() {
        return templateId;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public int getShareForm() {
        return shareForm;
    }

    public void setShareForm(int shareForm) {
        this.shareForm = shareForm;
    }

    public String getDialogTitle() {
        return dialogTitle;
    }

    public void setDialogTitle(String dialogTitle) {
        this.dialogTitle = dialogTitle;
    }

    public String getPtType() {
        return ptType;
    }

    public void setPtType(String ptType) {
        this.ptType = ptType;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public int getMovementId() {
        return movementId;
    }

    public void setMovementId(int movementId) {
        this.movementId = movementId;
    }

    public String getContent ()
    {
        return Content;
    }

    public void setContent (String content)
    {
        Content = content;
    }

    public String getShareUrl ()
    {
        return ShareUrl;
    }

    public void setShareUrl (String shareUrl)
    {
        ShareUrl = shareUrl;
    }

    public double getAddTime ()
    {
        return AddTime;
    }

    public void setAddTime (double addTime)
    {
        AddTime = addTime;
    }

    public String getIcon ()
    {
        return Icon;
    }

    public void setIcon (String icon)
    {
        Icon = icon;
    }

    public int getId ()
    {
        return Id;
    }

    public void setId (int Id)
    {
        this.Id = Id;
    }

    public String getTitle ()
    {
        return Title;
    }

    public void setTitle (String title)
    {
        Title = title;
    }
}
