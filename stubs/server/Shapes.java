// Stand-in for the app's server: the JSON shapes of the app's beans (field names and types the app's Gson reads).
package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Fills every field of a bean (missing ones get "", 0, [] or null when nullable) and coerces types. */
final class Shapes {
    private static final Map<String, String> SPECS = new HashMap<>();

    static Map<String, Object> of(String bean, Map<String, ?> src) {
        String spec = SPECS.get(bean);
        if (spec == null) throw new IllegalArgumentException("no shape " + bean);
        Map<String, Object> out = new LinkedHashMap<>();
        for (String f : spec.split(" ")) {
            int eq = f.indexOf('=');
            String name = f.substring(0, eq), type = f.substring(eq + 1);
            out.put(name, coerce(type, src == null ? null : src.get(name)));
        }
        return out;
    }

    static List<Object> list(String bean, List<? extends Map<String, ?>> src) {
        List<Object> out = new ArrayList<>();
        for (Map<String, ?> m : src) out.add(of(bean, m));
        return out;
    }

    @SuppressWarnings("unchecked")
    private static Object coerce(String type, Object v) {
        boolean nullable = type.startsWith("?");
        if (nullable) type = type.substring(1);
        if (v == null && nullable) return null;
        switch (type.charAt(0)) {
            case 's': return v == null ? "" : v instanceof Number ? Db.num((Number) v) : String.valueOf(v);
            case 'i': return v == null ? 0 : v instanceof Number ? ((Number) v).intValue() : toNum(v).intValue();
            case 'f': return v == null ? 0.0 : v instanceof Number ? ((Number) v).doubleValue() : toNum(v);
            case 'b': return v != null && (v instanceof Boolean ? (Boolean) v : "1".equals(Db.str(v)) || "true".equals(Db.str(v)));
            case 'n': return v;
            case 'l': {
                List<Object> out = new ArrayList<>();
                if (v instanceof List) for (Object e : (List<Object>) v)
                    out.add(type.length() > 2 && e instanceof Map ? of(type.substring(2), (Map<String, ?>) e) : e);
                return out;
            }
            default: { // o:Bean
                String bean = type.substring(2);
                if (!SPECS.containsKey(bean)) return v == null ? new LinkedHashMap<String, Object>() : v;
                return of(bean, v instanceof Map ? (Map<String, ?>) v : null);
            }
        }
    }

    private static Double toNum(Object v) {
        try { return Double.valueOf(String.valueOf(v).trim()); } catch (NumberFormatException e) { return 0.0; }
    }

    private static void put(String bean, String spec) { SPECS.put(bean, spec); }

    static {
        put("Accessory", "accessoryName=s accessoryUrl=s");
        put("AccountStatus", "emailStatus=i mobileStatus=i passwordStatus=i qqStatus=i traderPasswordStatus=i wbStatus=i wxStatus=i");
        put("ApplayRefundBean", "actualPayMoney=f actualRefundMoney=f isReturn=i productPrice=f refundMoney=f transferFee=f sellerName=s sellerFace=s");
        put("Appraise", "appraiseContent=s appraiseTime=s buyOrSell=s face=s isAdditional=i landmarkId=i landmarkName=s memberId=i memberName=s replyContent=s replyMemberName=s score=f");
        put("AppraiseInfo", "appraiseList=l:Appraise compositeScore=f efScore=f serviceScore=f");
        put("AsseItem", "address=s applicant=s city=s createTime=s id=i memberId=i phone=s province=s purpose=i purposeStr=s region=s remark=s serviceRemark=s status=i statusStr=s updateTime=n workId=n workName=s");
        put("AssessImg", "createTime=s id=i imageAddr=s updateTime=s worksId=i");
        put("AssessInfo", "assessStatus=i workId=i assessStatusStr=s createTime=s id=i reportUrl=s updateTime=s workCover=s workName=s");
        put("AssessInfoDesc", "accessoryList=l:Accessory assessStatus=i assessStatusStr=s author=s completeDateBegin=s completeDateEnd=s copyrightOwner=s costList=l:Cost createTime=s exposureList=l:Exposure finishTime=s id=i imgList=l:AssessImg incomeMoney=f incomeProve=s isIncome=i isIncomeStr=s memberId=i orderNo=s payModeStr=s payPrice=f reportUrl=s thirdOrderNo=s updateTime=s workId=i workName=s workTypeName=s");
        put("AssessService", "createTime=s id=i isValid=i isVipDiscounts=i needDay=i serviceDesc=s serviceName=s servicePrice=f subtotal=f updateTime=s vipDiscount=f");
        put("AssessUserInfo", "awardsRecordsList=l:Award birthday=s createTime=s education=s id=i publicInfluenceList=l:Influence mediaInfluenceList=l:Influence memberId=i name=s school=s updateTime=s workExperience=s");
        put("AuthBean", "address=s backImg=s companyImg=s authreason=s companyName=s companyTypeName=s contactsName=s contactsTel=s creditcode=s frontImg=s idNo=s introduce=s memberAuthId=i memberId=i memberProfession=i memberProfessionName=s mobile=s passportsImg=s permitImg=s realAuthType=i realTime=s realname=s");
        put("Award", "awardsCertUrl=s awardsClass=s awardsName=s id=i");
        put("Bank", "bank=s bankAccount=s memberName=s lastFour=s subBank=s memberBankId=i topFour=s bankLogo=s bankCode=s");
        put("BankBean", "bankCode=s bankId=i bankLogo=s bankName=s bankStatus=i");
        put("Banner", "imgurl=s title=s url=s isLogin=i");
        put("BuyerOfferOV", "face=s memberId=i buyerOfferId=i memberName=s memberNameEnd=s memberNameFirst=s offerMoney=f offerPrice=f remainingDay=i offerTimeStr=s isSelect=b");
        put("Category", "children=n createTime=s id=i ofCategory=i ofCategoryName=n propertyCategoryId=i propertyCategoryLevel=n propertyCategoryName=s propertyCategorySort=i updateTime=n");
        put("CertData", "certificateUrl=s gmtCreate=s gmtModified=n id=i isEffective=i workId=i");
        put("CertDesc", "certificateData=o:CertificateBean imgList=l:Img receiptViewUrl=s");
        put("CertPayBill", "creatTime=s id=i serviceDesc=s serviceName=s servicePrice=f serviceStatus=i serviceProPrice=f isPro=i updateTime=s");
        put("CertificateBean", "applyTime=s authStatus=i authStatusStr=s authTime=s certificateAddr=s certificateUrl=s fileId=s firstWorkType=i memberName=s id=s imgUrls=s memberId=i secondWorkType=i workTypeName=s secondWorkTypeName=s firstWorkTypeName=s workCover=s workDesc=s workName=s workId=i");
        put("ChatBean", "chatContent=s chatFromFace=s chatFromId=i chatFromName=s createTime=s isRead=i");
        put("ChatData", "label=s total=f");
        put("Combo", "comboCategoryId=i comboId=i comboName=s comboPrice=f");
        put("ComboItem", "buyRecordId=i comboName=s comboNumber=i evidenceOfTime=i isUrgent=i remainingNumber=i type=i validity=s selectUI=b");
        put("CommentBean", "commentTime=s content=s face=s memberId=i replyNum=i likeNum=i memberName=s copyrightLandmarkCommentId=i reply=l:CommentBean replyContent=s replyTime=s convertTime=s isPrase=b");
        put("CopyRightServiceInfo", "freeTime=s id=i isFree=i isPro=i isValid=i isVipFree=i proPrice=f realPrice=f serviceDesc=s serviceName=s subtotal=f");
        put("CopyrightCombo", "comboCategoryDescribe=s comboCategoryName=s comboCategorySign=s combos=l:Combo id=i");
        put("CopyrightItem", "author=s completeDateBegin=s evidenceOfTime=s completeDateEnd=s completeSite=s copyrightType=i createTime=s creationIntentions=s creationOriginality=s id=i payStatus=i comboBuyRecordId=i powerUser=s publishStatus=i rejectReason=s orderNo=s rejectStatus=i status=i refundStatus=i statusStr=s publishSite=s publishDate=s url=s workFileUrl=s workFullName=s workType=s");
        put("Cost", "costName=s costMoney=s");
        put("CreateOrder", "actualPayMoney=f buyerFace=s buyerId=s buyerName=s imageAddr=s leaveMsg=s orderId=s orderNo=s orderStatus=i orderStatusName=s payableMoney=f proPrice=f productId=i productIpNO=s productName=s productNum=i productUnitPrice=f sellerFace=s sellerId=i sellerName=s subtotal=f tranMode=i tranModeName=s transferFee=f isTransfer=i");
        put("Crede", "auditStatus=i auditStatusStr=s certificateUrl=s gmtCreate=s id=i isEffective=i workId=i workName=s");
        put("DealTradeHis", "budgetType=i tradeDesc=s tradeMoney=f tradeNo=s tradeStatus=i tradeTime=s tradeStatusStr=s tradeType=i");
        put("Dync", "copyrightLandmarkDyn=i copyrightLandmarkId=i copyrightLandmarkTitle=s createTime=s dynUrl=s");
        put("DyncIp", "copyrightLandmarkTitle=?s dynUrl=?s");
        put("EditIP", "ipDetail_1=o:IpDetail1 ipDetail_2=o:IpDetail2 ipDetail_3=o:IpDetail3");
        put("Expone", "difference=s increaseRate=s index=i name=s status=i");
        put("Exponent", "name=s value=s");
        put("Exposure", "exposureName=s exposureUrl=s");
        put("Fan", "face=s fansTotal=i followTotal=i ipTotal=i isOpt=i memberId=i memberName=s mutualFollow=i registerType=i registerTypeStr=s");
        put("FanNumBean", "fansTotal=i followTotal=i isFollow=i likeTotal=i");
        put("FileBean", "contentType=s createTime=s id=s img=b isImg=b name=s path=s size=i source=s url=s");
        put("FinanceMoney", "chatData=l:ChatData tradeMoney=f tradeNum=i");
        put("IPBean", "auctionBeginTime=?s workId=i auctionEndTime=?s cashDeposit=s isCertificate=i commentTotal=s isVip=i coverImage=s auditReason=s dealNum=i delayPeriod=s haveService=s heatNum=i indexNum=i invConditionStr=s ipNO=s ipStatus=i ipStatusStr=s isSelect=i landmarkCert=s landmarkDetai=s landmarkId=s landmarkName=s latestPrice=s likeTotal=i maxPrice=s ofOneCategoryStr=s ofTwoCategoryStr=s offerEndTime=s participantsCount=i priceIncreaseRange=s proPrice=s publishTimeStr=s queryPrice=s riskLevelStr=s startShootPrice=s tranMode=i tranModeStr=s turnover=i");
        put("IPFile", "fileName=s fileType=s fileUrl=s");
        put("Img", "certDataId=i createTime=s id=i imageAddr=s updateTime=s");
        put("IncomeMoney", "chatData=l:TradeData total=f");
        put("Influence", "influenceName=s influenceType=i influenceUrl=s id=i");
        put("IpCategory", "ipStatus=l:IpStatu tranMode=l:TranMode");
        put("IpDescBean", "auctionOfferLogOVList=l:BuyerOfferOV buyerOfferOVList=l:BuyerOfferOV dataNameList=l:Exponent imageList=l landmarkOV=o:LandmarkOV videoList=l");
        put("IpDetail1", "imageList=l landmarkDetai=s landmarkDynList=l:DyncIp landmarkId=i coverImage=s briefDesc=s certDataId=?s landmarkName=s categoryStr=s ofOneCategory=i ofTwoCategory=i videoUrl=s videoAddr=s");
        put("IpDetail2", "latestPrice=f priceIncreaseRange=f licensePrice=f startShootPrice=f cashDeposit=f auctionBeginTime=s auctionEndTime=s pmtSetMealId=i authNumIsNoLimit=i authNumStock=i tranMode=i isTransfer=i");
        put("IpDetail3", "landmarkCert=s certType=i");
        put("IpMarkCatogry", "category=l:IpSelect price=l:Price maxPrice=f tranMode=l:Sort integratedSort=l:Sort");
        put("IpSelect", "categoryId=i categoryName=s twoCateorgList=?l:IpSelect isSelect=b");
        put("IpStatu", "code=i name=s");
        put("ItemLawRight", "comment=s company=s content=s createTime=s email=s id=i infringingParty=s isDelete=s memberId=i phone=s proposer=s status=i taskName=s updateTime=s");
        put("JoinCategory", "childNodes=l:Sort fatherNode=s fatherCode=i");
        put("LandmarkOV", "auctionBeginTime=s auctionEndTime=s memberId=i isVip=i isLike=i memberName=s memberFace=s memberIntroduce=s cashDeposit=f commentTotal=i coverImage=s dealNum=i delayPeriod=s haveService=s heatNum=i indexNum=i invConditionStr=s ipNO=s ipStatus=i ipStatusStr=s isSelect=i landmarkCert=s landmarkDetai=s landmarkId=i landmarkName=s likeTotal=i ofOneCategoryStr=s ofTwoCategoryStr=s startShootPrice=f offerEndTime=s participantsCount=i priceIncreaseRange=f proPrice=f publishTimeStr=s queryPrice=f riskLevelStr=s tranMode=i bidNum=i workId=i isShowWorkFile=i isCashDeposit=i tranModeStr=s releaseStatus=i turnover=f transferFee=f isTransfer=i");
        put("Login", "access_token=s expires_in=i refresh_token=s scope=s token_type=s type=i openid=s nickname=s headimgurl=s isAccount=i sex=i");
        put("MemberNumberMap", "buyRecordId=i expireTime=s memberId=i residueNumber=i totalNumber=i");
        put("MemberScore", "compositeScore=f conent=s efScore=f isAdditional=i isAnonymous=i memberFace=s memberId=i memberName=s memberScoreId=i orderId=i roleName=s scoreTime=s serviceScore=f toMemberFace=s toMemberId=i toMemberName=s");
        put("MenuBean", "createTime=s icon=s id=i linkUrl=s name=s sign=i sort=i status=s mark=s updateTime=s");
        put("MsgComment", "commentTime=s content=s face=s landmarkName=s memberName=s memberId=i");
        put("NewCategory", "categoryCode=s categoryId=i categoryName=s ofCategory=i");
        put("NewDetail", "articleContent=s articleId=i articleImg=s articleSort=i articleStatus=i articleTitle=s createTime=s ofCategoryCode=s");
        put("NewItem", "articleImg=s code=i time=s title=s viewType=i");
        put("Nodes", "id=i pid=i type=s code=s pCode=s name=s summary=s nodes=?l:Nodes");
        put("NoticeMsg", "msgContent=s msgId=i msgSendTime=s msgStatus=i showContent=s");
        put("NumberBycombo", "giveNumber=s memberNumberMap=o:MemberNumberMap");
        put("OrderBean", "actualPayMoney=f buyerFace=s buyerId=i buyerName=s imageAddr=s orderId=i orderNo=s orderStatus=i orderStatusName=s productId=i productIpNO=s productName=s productNum=i productUnitPrice=f sellerFace=s orderCreateTime=s sellerId=i sellerName=s tranMode=i isComment=i canMoney=f tranModeName=s");
        put("OrderComment", "memberScoreList=l:MemberScore tradeOrder=o:TradeOrder");
        put("OrderDesc", "actualPayMoney=f bonddedMoney=f compositeScore=f createTime=s discountMoney=f imageAddr=s memberFace=s leaveMsg=s contract=s memberId=i memberName=s memberPhone=s orderId=i orderNo=s sellerId=i orderSource=i orderStatus=i orderTotalMoney=f payMethod=i payStatus=i canMoney=f buyerId=i paymentTime=s placeorderTime=s productId=i productIpNO=s productName=s productNum=i productOneCategory=i productTotalMoney=f productTwoCategory=i productUnitPrice=f remainingTime=i thirdOrderNo=s tradeFinishTime=s tradeMode=i tranModeName=s transferTime=s unitPoundage=f isComment=i transferRole=i actualReceiveMoney=f transferFee=f isTransfer=b tradePoundage=f tradeProceRate=f");
        put("OrderInfo", "canMoney=f landMarkName=s orderNo=s orderCreateTime=s payMoney=f");
        put("PartBean", "modePrice=f canMoney=f participationStatus=i participationStatusStr=s price=f priceName=s tranModeStr=s thirdOrderNo=s proPrice=f tranMode=i UserAuctionStatusStr=s participationDateStr=s offerTime=s tranPrice=f cashDeposit=f cashDepositRecordId=i copyrightLandmarkId=i coverImage=s currentOfferPrice=f currentUser=i currentUserName=s ipNO=s landmarkName=s participantsCount=i payStatus=i orderId=i payStatusStr=s activityType=i startShootPrice=f userAuctionStatus=i");
        put("Price", "createTime=s id=i isEnable=i maxPrice=f minPrice=f screenName=s screenOrder=i screenPriceId=i updateTime=n");
        put("ProRecord", "applyDate=s applyDateStr=s applyOneCategory=n applyOneCategoryId=i applyStatus=i applyTypeName=s applyStatusStr=s applyTwoCategory=n applyTwoCategoryId=i contactMail=s contactPersonName=s contactTel=s createTime=n id=i memberPropertyApplyId=i memo=s propertyApply=n propertyApplyId=i updateTime=n uploader=s worksName=s");
        put("Promotion", "copyrightLandmarkProId=i createTime=s proDesc=s proName=s proPrice=f isSelect=b");
        put("PropertyBean", "applyOneCategory=s applyOneCategoryId=i applyTwoCategory=s applyTwoCategoryId=i createTime=n id=i propertyApplyDesc=s propertyApplyId=i propertyApplyName=s propertyApplyPrice=f propertyApplyPriceDesc=s updateTime=n");
        put("PropertyHistory", "applyDate=s applyDateStr=s applyOneCategory=s applyOneCategoryId=i applyStatus=i applyStatusStr=s applyTwoCategory=s applyTwoCategoryId=i contactMail=s contactPersonName=s contactTel=s createTime=n id=i workId=i memberPropertyApplyId=i memo=s propertyApply=s propertyApplyId=i updateTime=n uploader=n worksName=s");
        put("ReChargeOrder", "alipay=s weixin=o:WecahtPayInfo");
        put("RefundDetail", "isDelete=i isRefuse=i orderId=i orderNo=s productId=i refundApplyTime=s refundDescribe=s refundExplain=s refundFinishTime=s refundId=i refundMoney=f refundReason=i refundReasonName=s refundStatus=i refuseExplain=s refuseTime=s");
        put("RefundItem", "isRefuse=i refundApplyTime=s refundFinishTime=s refundDescribe=s refundExplain=s refuseExplain=s refundMoney=f refundStatus=i refuseTime=s");
        put("RefundOrder", "refundAutoDate=s refundDetail=o:RefundDetail refundDetailMapList=l:RefundItem");
        put("Sort", "code=?i name=s isSelcet=b");
        put("Statement", "contentType=s createTime=s id=s img=b isImg=b name=s path=s size=i source=s url=s");
        put("SystemNotice", "createTime=s noticeContent=s noticeId=i noticeTitle=s");
        put("TradeData", "profit=f tradeDate=s");
        put("TradeHis", "memberName=s tradeDesc=s tradeMoney=f");
        put("TradeHisDesc", "actualMoney=f bankName=s budgetType=i isShowTransferFee=i payMethod=?s serviceFee=f transferFee=f thirdTradeNo=s title=s totalMoney=f tradeDesc=s tradeMoney=f tradeNo=s tradeStatus=s tradeTime=s tradeType=i");
        put("TradeOrder", "actualPayMoney=f buyerId=i createTime=s imageAddr=s leaveMsg=s orderId=i orderNo=s orderSource=f orderStatus=f orderTotalMoney=f payMethod=i payStatus=i placeorderTime=s productId=i productIpNO=s productName=s productNum=i productOneCategory=i productTotalMoney=f productTwoCategory=i productUnitPrice=f sellerId=i tradeMode=i tradeModeName=s tradePoundage=f unitPoundage=f videoAddr=s");
        put("TradeRateBean", "cashProceRate=f marginRatio=f maxCashMoney=f minCashMoney=f tradeProceRate=f tradeSetId=i");
        put("TranMode", "code=i name=s");
        put("UploadFile", "requestId=s uploadAddress=s uploadAuth=s videoId=s");
        put("UseComboRecord", "createTime=s number=i recordName=s type=i");
        put("UserCombo", "comboNumberCount=i comboRecords=l:ComboItem");
        put("UserInfo", "accountMoney=f province=s city=?s region=s contactsName=s isVipMember=i assessMemberStatus=i vipExpireTime=s contactsTel=s companyName=s companyPhone=s address=s professionStr=s memberProfession=?i traderPasswordStatus=i efScore=f email=s face=s holisticScore=f introduce=s isAttestation=i memberId=i memberLabel=s mobile=s memberName=s qqName=s registerType=i registerTypeStr=s realNameStatus=s serviceScore=f wxName=s isPublic=i");
        put("UserRemainBean", "city=s country=s createTime=s email=s endTime=s id=i isDelete=s legalEndTime=s legalStartTime=s memberId=i otherArea=s province=s registerSeqNo=s rejectReason=s startTime=s status=s updateTime=s");
        put("WalletMoney", "accountMoney=f canMoney=f incomeTotal=f");
        put("WithRate", "cashProceRate=f maxCashMoney=f minCashMoney=f canMoney=f");
        put("WithMoney", "minMoney=f usableAmount=f wxAccount=s zfbAccount=s isSelectBank=i");
        put("WorkDesc", "firstWorkType=i firstWorkTypeName=s gmtCreate=s gmtModified=s id=i memberId=i secondWorkType=i secondWorkTypeName=s workCover=s workDesc=s workName=s workTypeName=s imgList=l:Img fileList=l:Img");
        put("WorkItemBean", "landmarkId=i certDataId=i worksAssessId=i certId=i applyId=i landmarkStatus=i certStatus=i certDataStatus=i worksAssessStatus=i certUrl=s firstWorkTypeName=s secondWorkTypeName=s gmtCreate=s gmtModified=s id=i isClick=i memberId=i memberName=s workCover=s workDesc=s workName=s workTypeName=s certStatusStr=s hint=s propertyStatusStr=s");
    }
}
