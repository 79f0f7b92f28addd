/*
 * Declares a second Retrofit service for user search, friends, IM token and messaging calls, each
 * a POST to a relative path that follows the base URL's path, plus a two-part file upload; every
 * method returns the raw response body for the caller to parse.
 */
package app.config2;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ImApi {


    @POST("s/userinfo/SearchUser")
    public Call<ResponseBody> searchUser(@Body RequestBody body);

    @POST("s/wxgroup/MyImFans")
    public Call<ResponseBody> getMyImFans();

    @POST("s/msg/GetImToken")
    public Call<ResponseBody> getImToken();

    @POST("s/wxgroup/MyImTema")
    public Call<ResponseBody> getMyImTheme();

    @POST("s/msg/RemoveFriend")
    public Call<ResponseBody> removeFriend(@Body RequestBody body);

    @POST("s/msg/AddFriend")
    public Call<ResponseBody> addFriend(@Body RequestBody body);

    @POST("s/msg/MyFriendInvite")
    public Call<ResponseBody> getFriendInvites(@Body RequestBody body);

    @POST("s/msg/MyFriends")
    public Call<ResponseBody> getMyFriends();

    @POST("s/msg/AcceptFriend")
    public Call<ResponseBody> acceptFriend(@Body RequestBody body);

    @POST("s/msg/SendMsg")
    public Call<ResponseBody> sendMsg(@Body RequestBody body);
    /**
     * Unlike AppApi.uploadFile, this multipart request has two parts: a form field named type
     * taken from typeBody, then the file part, sent in parameter order.
     */
    @Multipart
    @POST("fs/userinfo/UploadFile")
    public Call<ResponseBody> uploadFile(@Part("type") RequestBody typeBody, @Part MultipartBody.Part file);
}
