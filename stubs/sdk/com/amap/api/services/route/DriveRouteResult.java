// Stand-in for the AMap search SDK's drive route result (com.amap.api.services.route.DriveRouteResult):
// named by the app's route listener only; this route search never answers drive queries.
package com.amap.api.services.route;

public class DriveRouteResult {
}
