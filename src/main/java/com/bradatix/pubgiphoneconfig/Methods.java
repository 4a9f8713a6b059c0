/*
 * Retrofit declarations for the ratings resource: reads by config id, one of them also narrowed to
 * a user, plus create, update and delete of a single rating.
 */
package com.bradatix.pubgiphoneconfig;

import com.bradatix.pubgiphoneconfig.recyclersetting.RatingsModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** The ratings API: votes on a config, one per user. */
public interface Methods {
    @GET("ratings")
    Call<RatingsModel> getAllRatings(@Query("configId") int configId);

    @GET("ratings")
    Call<RatingsModel> getRatings(@Query("configId") int configId, @Query("username") String email);

    @POST("ratings")
    Call<RatingsModel.ratings> setRating(@Body RatingsModel.ratings rating);

    @PUT("ratings")
    Call<RatingsModel.ratings> updateRating(@Body RatingsModel.ratings rating);

    /**
     * Deletion is by the rating's own id and expects no body back.
     */
    @DELETE("ratings/{id}")
    Call<Void> deleteRating(@Path("id") int id);
}
