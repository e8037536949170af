/*
 * Declares the Retrofit service for the app's backend. Each method maps one HTTP call to a path
 * relative to the Retrofit base URL, and Retrofit builds the implementation at runtime from the
 * annotations. Most methods POST a JSON string the caller has already built and return the reply
 * as a raw String, so the caller does all parsing on both sides, and the Retrofit instance needs a
 * converter that turns String into and out of bodies. A few endpoints take form fields or a
 * multipart file instead, and one returns a raw ResponseBody. Each method only builds a Call:
 * nothing is sent until execute or enqueue runs, and each Call can run once, so a retry needs
 * clone.
 */
package webservice;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * Groups methods by feature under the banner comments. The groups only help reading: Retrofit
 * treats every method on its own, and the group a method sits in does not change its request.
 */
public interface ApiInterface {

    /**---------------*********************  REGISTER/LOGIN MODULE  ********************------------------------------**/

    @Headers("Content-Type: application/json")
    @POST("Login")
    Call<String> callLogin(@Body String bodyData);

    /**
     * As with the other JSON endpoints, the Content-Type header replaces the media type the String
     * converter would give the body, so the server sees application/json even though the body is a
     * plain string. Nothing here checks that the string is valid JSON, so the caller must build it
     * correctly.
     */
    @Headers("Content-Type: application/json")
    @POST("ForgotPassword")
    Call<String> forgotPassword(@Body String bodyData);

    @Headers("Content-Type: application/json")
    @POST("RegisterUser")
    Call<String> callRegister(@Body String bodyData);

    @Headers("Content-Type: application/json")
    @POST("RegisterFB")
    Call<String> callRegisterFB(@Body String bodyData);

    /**
     * Path case matters here: this call goes to loginFB with a lowercase l, unlike Login above,
     * and Retrofit uses the path exactly as written.
     */
    @Headers("Content-Type: application/json")
    @POST("loginFB")
    Call<String> callSocialLogin(@Body String bodyData);

    @Headers("Content-Type: application/json")
    @POST("VerificationCode")
    Call<String> callVerificationCode(@Body String bodyData);

    @Headers("Content-Type: application/json")
    @POST("ResendVerificationCode")
    Call<String> callResendVerificationCode(@Body String bodyData);

    @Headers("Content-Type: application/json")
    @POST("ChangePassword")
    Call<String> changePassword(@Body String bodyData);

    /**------------------------********************** OTHER METHODS ********************------------------**/

    @Headers({"Content-Type: application/json"})
    @POST("GetDestination")
    Call<String> getDestination();

    /**
     * A plain GET with no body or extra headers, and the reply comes back as a String for the
     * caller to parse.
     */
    @GET("AboutUsData")
    Call<String> getAboutUs();

    /**
     * A GET has no body, so Retrofit sends the declared Content-Type as an ordinary request header
     * rather than as the body's media type.
     */
    @Headers({"Content-Type: application/json"})
    @GET("GetRelation")
    Call<String> getRelations();

    @GET("GetAllCategory")
    Call<String> getAllCategory();

    @GET("BannerList")
    Call<String> getBannerList();

    @GET("FAQDataList")
    Call<String> getFAQDataList();

    @Headers({"Content-Type: application/json"})
    @POST("Filter")
    Call<String> getFilter(@Body String bodyData);

    @Headers({"Content-Type: application/json"})
    @POST("CitySearch")
    Call<String> citySearch(@Body String bodyData);

    @Headers({"Content-Type: application/json"})
    @POST("GetAllInternational")
    Call<String> getAllInternational(@Body String bodyData);

    @Headers({"Content-Type: application/json"})
    @POST("GetAllTheme")
    Call<String> getAllTheme(@Body String bodyData);

    /**
     * Sends the name as DestinationName=value in an application/x-www-form-urlencoded body, and
     * Retrofit does the URL encoding. A null name leaves the field out entirely. The path contains
     * a slash but has no leading slash, so it still resolves relative to the base URL.
     */
    @FormUrlEncoded
    @POST("Destination/DestinationNameSearch")
    Call<String> destinationSearch(@Field("DestinationName") String name);

    /**----------------------*******************  PROFILE EDIT / VIEW Module  ************************-----------------------------**/

    @Headers("Content-Type: application/json")
    @POST("GetProfile")
    Call<String> getProfileData(@Body String bodyData);

    @Headers("Content-Type: application/json")
    @POST("EditProfile")
    Call<String> editProfileData(@Body String params);

    /**
     * The part name carries its own quotes, so Retrofit's Content-Disposition header ends up with
     * name "data" plus filename "pp.png", and the server treats the part as a file upload. The
     * part's media type comes from the RequestBody the caller builds, and the id is URL-encoded
     * into the path. The reply is a raw ResponseBody, which the caller must read or close to free
     * the connection.
     */
    @Multipart
    @POST("profileimageUpload/{id}")
    Call<ResponseBody> updateProfile(@Path("id") String id, @Part("data\"; filename=\"pp.png\" ") RequestBody file);

    /**----------------------------***********************  PACKAGE Module  ******************-------------------------**/

    @Headers({"Content-Type: application/json"})
    @POST("GetPackageList")
    Call<String> getPackages(@Body String bodyData);

    @Headers({"Content-Type: application/json"})
    @POST("PackageDetails")
    Call<String> getPackageDetails(@Body String bodyData);

    @Headers({"Content-Type: application/json"})
    @POST("AskAQuoteInsert")
    Call<String> askAQuoteInsert(@Body String bodyData);

    /**
     * The method name and path differ: checkFinalPrice posts to GetLatestPackageRate, so search by
     * the path string when tracing what the server does.
     */
    @Headers({"Content-Type: application/json"})
    @POST("GetLatestPackageRate")
    Call<String> checkFinalPrice(@Body String bodyData);

    @Headers({"Content-Type: application/json"})
    @POST("AvailableDate")
    Call<String> getAvailableDates(@Body String bodyData);

    /**
     * One path covers both adding and removing a wishlist entry. Nothing in this declaration tells
     * the two apart; only the body content can.
     */
    @Headers({"Content-Type: application/json"})
    @POST("WishlistInsertDelete")
    Call<String> wishlistInsertDelete(@Body String bodyData);

    @Headers("Content-Type: application/json")
    @POST("CheckCouponCode")
    Call<String> checkCouponCode(@Body String params);

    @Headers("Content-Type: application/json")
    @POST("TourBooking")
    Call<String> AddTourBookingDetails(@Body String params);

    @Headers("Content-Type: application/json")
    @POST("TourBookingPayNow")
    Call<String> TourBookingPayNow(@Body String params);

    /**
     * Despite the method name, this sends a POST to UpdateTourBookingRate, not a PUT.
     */
    @Headers({"Content-Type: application/json"})
    @POST("UpdateTourBookingRate")
    Call<String> putFinalBooking(@Body String bodyData);

    @Headers({"Content-Type: application/json"})
    @POST("CheckTourRunning")
    Call<String> checkForTour(@Body String bodyData);

    @Headers({"Content-Type: application/json"})
    @POST("ComparisonPackage")
    Call<String> getComparisonPackage(@Body String bodyData);

    /**
     * Posts to GetAttractionImages and, like the other JSON calls, returns the raw response text
     * rather than image data.
     */
    @Headers({"Content-Type: application/json"})
    @POST("GetAttractionImages")
    Call<String> AttractionImages(@Body String bodyData);


    /*CheckReferCode*/
    @FormUrlEncoded
    @POST("CheckReferCode/CheckReferCode")
    Call<String> checkReferCode(@Field("UserID") String UserID, @Field("ReferCode") String ReferCode);

    /*Currency Converter*/

    @GET("convert")
    Call<String> CurrencyConverter(@QueryMap Map<String,String> map);


    /************************** Document Vault ******************************************************/


    @Headers({"Content-Type: application/json"})
    @POST("DocumentView")
    Call<String> DocumentView(@Body String bodyData);

    @Headers({"Content-Type: application/json"})
    @POST("Documentupload")
    Call<String> DocumentUpload(@Body String bodyData);

    /**
     * Updates a document's title by its ID with a form-encoded body. Both values go out as strings
     * in parameter order, and a null value is dropped from the body rather than sent empty.
     */
    @FormUrlEncoded
    @POST("upload/edit_document_upload")
    Call<String> editDocument(@Field("DocumentID") String DocumentID, @Field("DocumentTitle") String DocumentTitle);

    /************************* Booking Screen Api's ***************************************************/


    @Headers({"Content-Type: application/json"})
    @POST("CarBooking")
    Call<String> getCarBookingList(@Body String bodyData);

    @Headers({"Content-Type: application/json"})
    @POST("FlightBooking")
    Call<String> getFlightBooking(@Body String bodyData);

    @Headers({"Content-Type: application/json"})
    @POST("HotelBooking")
    Call<String> getHotelBooking(@Body String bodyData);

    @Headers({"Content-Type: application/json"})
    @POST("TrainBooking")
    Call<String> getTrainBooking(@Body String bodyData);

    @Headers({"Content-Type: application/json"})
    @POST("GeneralBooking")
    Call<String> getGeneralBookingList(@Body String bodyData);

    @Headers({"Content-Type: application/json"})
    @POST("TourBookingDetails")
    Call<String> getTourBookingDetails(@Body String bodyData);

    @Headers({"Content-Type: application/json"})
    @POST("AbandonedPayment")
    Call<String> getAbandonedPayment(@Body String bodyData);

    /**
     * Sends eight form fields, all passed as strings, so the date, gender and child-with-bed
     * values must already be in the format the server expects. Retrofit writes the fields in
     * parameter order and omits any that are null.
     */
    @FormUrlEncoded
    @POST("TourBookingFamily/TourBookingFamilyInsert")
    Call<String> AddTravelersDetails(@Field("UserID") String UserID, @Field("TourBookingID") String TourBookingID, @Field("RelationID") String RelationID, @Field("PersonName") String PersonName, @Field("DOB") String DOB, @Field("Gender") String Gender, @Field("PassportNumber") String PassportNumber, @Field("IsChildWithBed") String IsChildWithBed);

    /**
     * Removes one traveler row, identified only by its TourBookingFamilyID; the call takes no user
     * or booking ID.
     */
    @FormUrlEncoded
    @POST("TourBookingFamily/TourBookingFamilyRemove")
    Call<String> RemoveTravelersDetails(@Field("TourBookingFamilyID") String TourBookingFamilyID);

    /**
     * Posts the caller's JSON string unchanged, like the other JSON calls, even though the
     * parameter has a different name.
     */
    @Headers("Content-Type: application/json")
    @POST("TourBookingCancel")
    Call<String> TourBookingCancel(@Body String str);

    /************************* Booking History Api's ***************************************************/

    @Headers({"Content-Type: application/json"})
    @POST("bookinghistory")
    Call<String> getBookingHistory(@Body String bodyData);

    /**
     * The path is all lowercase, as with bookinghistory above, so keep the spelling exact when
     * editing.
     */
    @Headers({"Content-Type: application/json"})
    @POST("pastbookinghistory")
    Call<String> getPastHistory(@Body String bodyData);

    @Headers({"Content-Type: application/json"})
    @POST("FlightBookingDetails")
    Call<String> getFlightDetails(@Body String bodyData);

    @Headers({"Content-Type: application/json"})
    @POST("HotelDetails")
    Call<String> getHotelDetail(@Body String bodyData);

    @Headers({"Content-Type: application/json"})
    @POST("GetHotelPhoto")
    Call<String> getHotelPhoto(@Body String bodyData);

    @Headers({"Content-Type: application/json"})
    @POST("TrainBookingDetails")
    Call<String> getTrainDetails(@Body String bodyData);

    @Headers({"Content-Type: application/json"})
    @POST("GetPaymentList")
    Call<String> getPaymentList(@Body String bodyData);

    @Headers({"Content-Type: application/json"})
    @POST("InvoiceList")
    Call<String> invoiceListing(@Body String bodyData);

    @Headers({"Content-Type: application/json"})
    @POST("InvoiceDetails")
    Call<String> getInvoiceDetails(@Body String bodyData);

    @Headers({"Content-Type: application/json"})
    @POST("AbandonedInvoice")
    Call<String> getInvoiceAbandonedPayment(@Body String bodyData);

    @Headers({"Content-Type: application/json"})
    @POST("GetPaymentdetails")
    Call<String> getPaymentDetail(@Body String bodyData);

    /**
     * Posts to PaymentReceipt and returns the server's reply as a String, not as a file stream.
     */
    @Headers({"Content-Type: application/json"})
    @POST("PaymentReceipt")
    Call<String> getPaymenyReceipt(@Body String bodyData);


    /************************************** Notification Module ***************************************/

    /**-------------- Notification Listing----------**/
    @Headers({"Content-Type: application/json"})
    @POST("GetNotification")
    Call<String> getNotificationListing(@Body String bodyData);

    @Headers({"Content-Type: application/json"})
    @POST("InboxInsert")
    Call<String> InsertMessage(@Body String bodyData);

    @Headers({"Content-Type: application/json"})
    @POST("NotificationRemove")
    Call<String> RemoveNotification(@Body String bodyData);

    @Headers({"Content-Type: application/json"})
    @POST("InboxList")
    Call<String> getInboxList(@Body String bodyData);

    @Headers({"Content-Type: application/json"})
    @POST("InboxDetails")
    Call<String> GetInboxDetails(@Body String bodyData);

    /**
     * Another all-lowercase path, which Retrofit appends to the base URL unchanged.
     */
    @Headers({"Content-Type: application/json"})
    @POST("inboxkeygenerate")
    Call<String> InboxKeyGenerate(@Body String bodyData);



    @Headers({"Content-Type: application/json"})
    @POST("ViewAskaQuoteDetails")
    Call<String> getAskQuoteDetails(@Body String params);


    @Headers({"Content-Type: application/json"})
    @POST("AskAQuoteUpdate")
    Call<String> insertAskAQuoteUpdate(@Body String params);

    @Headers({"Content-Type: application/json"})
    @POST("GetGroupContact")
    Call<String> getGroupContact(@Body String params);

    @Headers({"Content-Type: application/json"})
    @POST("GetItineraryList")
    Call<String> getItineraryListing(@Body String params);

    @Headers({"Content-Type: application/json"})
    @POST("GetDestinationDetails")
    Call<String> getDestinationDetails(@Body String params);

    @Headers({"Content-Type: application/json"})
    @POST("UserWishlist")
    Call<String> getWishList(@Body String bodyData);

    /*START DOSSIER*/
    @Headers({"Content-Type: application/json"})
    @POST("DossierPinRequest")
    Call<String> getGeneratePin(@Body String bodyData);

    /**
     * One of the dossier PIN calls, along with DossierPinRequest above and ForgotDossierPin below.
     * Each posts its own JSON body, and the interface itself sets no call order or shared state
     * between them.
     */
    @Headers({"Content-Type: application/json"})
    @POST("DossierPinCheck")
    Call<String> getDossierPinCheck(@Body String bodyData);

    /**
     * Maps getDossierPinSend to the ForgotDossierPin path, so the method name and path differ.
     */
    @Headers({"Content-Type: application/json"})
    @POST("ForgotDossierPin")
    Call<String> getDossierPinSend(@Body String bodyData);
}
