/*
 * Links US state and territory postal codes to their display names, which are stored as string
 * resources. The map goes from code to resource ID. The reverse lookup resolves every resource
 * through a Context, so names are matched in whatever language that Context's resources provide.
 */
package com.dorrino.na.core.common.util

import android.content.Context
import com.doapps.android.mln.MLN_b9e6d9221dcefc50ba23c6bd04ace911.R

object StateNameUtils {
    /**
     * The map has 57 entries, including DC and territories such as PR, GU and VI. Keys are
     * uppercase codes, so indexing with "ny" misses. Values are resource IDs, not text, and need
     * Context.getString to become names.
     */
    val stateNameMap = mapOf(
        "AL" to R.string.state_alabama,
        "AK" to R.string.state_alaska,
        "AZ" to R.string.state_arizona,
        "AR" to R.string.state_arkansas,
        "AS" to R.string.state_american_samoa,
        "CA" to R.string.state_california,
        "CO" to R.string.state_colorado,
        "CT" to R.string.state_connecticut,
        "DE" to R.string.state_delaware,
        "DC" to R.string.state_district_of_columbia,
        "FL" to R.string.state_florida,
        "GA" to R.string.state_georgia,
        "GU" to R.string.state_guam,
        "HI" to R.string.state_hawaii,
        "ID" to R.string.state_idaho,
        "IL" to R.string.state_illinois,
        "IN" to R.string.state_indiana,
        "IA" to R.string.state_iowa,
        "KS" to R.string.state_kansas,
        "KY" to R.string.state_kentucky,
        "LA" to R.string.state_louisiana,
        "ME" to R.string.state_maine,
        "MD" to R.string.state_maryland,
        "MA" to R.string.state_massachusetts,
        "MI" to R.string.state_michigan,
        "MN" to R.string.state_minnesota,
        "MP" to R.string.state_northern_mariana_islands,
        "MS" to R.string.state_mississippi,
        "MO" to R.string.state_missouri,
        "MT" to R.string.state_montana,
        "NE" to R.string.state_nebraska,
        "NV" to R.string.state_nevada,
        "NH" to R.string.state_new_hampshire,
        "NJ" to R.string.state_new_jersey,
        "NM" to R.string.state_new_mexico,
        "NY" to R.string.state_new_york,
        "NC" to R.string.state_north_carolina,
        "ND" to R.string.state_north_dakota,
        "OH" to R.string.state_ohio,
        "OK" to R.string.state_oklahoma,
        "OR" to R.string.state_oregon,
        "PA" to R.string.state_pennsylvania,
        "PR" to R.string.state_puerto_rico,
        "RI" to R.string.state_rhode_island,
        "SC" to R.string.state_south_carolina,
        "SD" to R.string.state_south_dakota,
        "TN" to R.string.state_tennessee,
        "TX" to R.string.state_texas,
        "TT" to R.string.state_trust_territories,
        "UT" to R.string.state_utah,
        "VT" to R.string.state_vermont,
        "VA" to R.string.state_virginia,
        "VI" to R.string.state_virgin_islands,
        "WA" to R.string.state_washington,
        "WV" to R.string.state_west_virginia,
        "WI" to R.string.state_wisconsin,
        "WY" to R.string.state_wyoming
    )
    /**
     * Returns the code whose resolved name equals stateName, ignoring case only. There is no
     * trimming or partial matching, and null comes back when nothing matches. For example, "new
     * york" matches the lowercased "New York" and returns "NY", while " New York" returns null.
     */
    fun getStateAbbreviation(context: Context, stateName: String): String? {
        // The reverse map is rebuilt on every call, which resolves all 57 strings each time. If
        // two resources resolved to the same lowercase text, associate would keep the later
        // entry's code.
        return stateNameMap.entries.associate { (abbr, res) ->
            context.getString(res).lowercase() to abbr
        }[stateName.lowercase()]
    }


}
