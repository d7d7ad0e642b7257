/*
 * Organization endpoints: one lists organizations with counts requested by a query fixed in the
 * path, and the other creates one from a NewOrgReq.
 */
package com.lanvaza.account.client

import com.lanvaza.account.model.Organization
import com.lanvaza.account.request.NewOrgReq
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface TbApi {

    @GET("organizations?withCounts=true")
    fun getOrganizations(): Single<List<Organization>>

    @POST("organizations")
    fun newOrganization(@Body req: NewOrgReq): Single<Organization>
}
