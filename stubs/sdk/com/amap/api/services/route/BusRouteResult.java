// Stand-in for the AMap search SDK's bus route result (com.amap.api.services.route.BusRouteResult):
// named by the app's route listener only; this route search never answers bus queries.
package com.amap.api.services.route;

public class BusRouteResult {
}
