/*
 * Background thread that turns a list of path nodes into a paced stream of track points. fillPath
 * walks consecutive node pairs, queueing each pair's start point plus interpolated points about 9
 * distance units apart, and stops taking new pairs once 20 or more points are pending.
 * takeWaypoint refills the queue, pulls the next usable point and refills again. run takes points
 * one at a time, asks shouldDispatch whether a segment ends on a real turn, wraps the point into a
 * turn record in sendWaypoint and sleeps one second per point until the queue drains or running is
 * cleared.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

import com.tencent.map.lib.basemap.data.GeoPoint;

import java.util.ArrayList;

public class PointDispatcher extends BaseThread {
   public static boolean enabled = false;
   private int segmentCount;
   private ArrayList<TrackPoint> pending = new ArrayList<TrackPoint>();
   private ArrayList<PathNode> nodes = new ArrayList<PathNode>();
   private int counter;
   private int nodeIndex;
   /**
    * Cleared by destroy, by halt, or by run itself when no point remains; the loop checks it once
    * per point.
    */
   private boolean running = true;
   private boolean paused;
   private boolean finished;
   /**
    * isNearNode treats every point whose counter is at or below this value as near a turn.
    */
   private int currentIndex;
   private long delay;
   /**
    * Empty array used only as a monitor around writes to delay.
    */
   private byte[] lock = new byte[0];
   private TrackPoint lastWaypoint;
   /**
    * Reset to 0 by every takeWaypoint and advanced per consumed point; shouldDispatch compares it
    * with twice segmentCount.
    */
   private int sequence;
   private int pointCount;

   public void destroy() {
      this.running = false;
   }

   /**
    * True when two headings differ by more than 30 degrees both ways round the circle; e.g. 350
    * and 10 differ by 340 one way but 20 the other, so false, while 90 and 150 give 60 and 300, so
    * true.
    */
   public boolean isTurnSignificant(float first, float second) {
      boolean significant;
      if(first > second) {
         if(first - second > 30.0F && 360.0F + second - first > 30.0F) {
            significant = true;
         } else {
            significant = false;
         }
      } else if(second - first > 30.0F && 360.0F + first - second > 30.0F) {
         significant = true;
      } else {
         significant = false;
      }

      return significant;
   }

   @Override
   public void run() {
      while(this.running) {
         TrackPoint point = this.takeWaypoint();
         // An empty queue together with no point ends the loop after this pass.
         if(this.pending.isEmpty() && point == null) {
            this.running = false;
         }

         if(point != null && point.point != null) {
            boolean dispatch = this.shouldDispatch(point);
            if(dispatch) {
               synchronized(this.lock) {
                  this.delay = 1000L;
               }
            } else {
               synchronized(this.lock) {
                  this.delay = 0L;
               }
            }

            this.sendWaypoint(point);

            // The sleep lasts 1000 ms whether delay is 1000 or 0, so points leave one per second;
            // an interrupt only cuts the sleep short.
            try {
               if(this.delay > 0L) {
                  Thread.sleep(this.delay);
               } else {
                  Thread.sleep(1000L);
               }
            } catch (InterruptedException ignored) {
               ;
            }

            this.waitIfPaused();
         }
      }

   }

   /**
    * Only segment-ending points can dispatch: any other point is remembered in lastWaypoint, and a
    * segment-ending one compares its heading with it and then clears it. When finished and
    * sequence exceeds twice segmentCount, e.g. 7 against segmentCount 3, dispatch is forced
    * regardless of heading.
    */
   private boolean shouldDispatch(TrackPoint point) {
      boolean dispatch = false;
      if(point.lastInSegment) {
         if(this.lastWaypoint != null) {
            if(this.finished && this.sequence > this.segmentCount * 2) {
               dispatch = true;
            } else {
               dispatch = this.isTurnSignificant(this.lastWaypoint.heading, point.heading);
            }
         }

         this.lastWaypoint = null;
      } else {
         this.lastWaypoint = point;
      }

      return dispatch;
   }

   // Queues points between consecutive nodes, one interpolated point per 9 units of distance.
   private void fillPath() {
      float[] results = new float[10];
      float heading = 0.0F;

      TrackPoint point;
      while(this.nodeIndex < this.nodes.size() - 1 && this.pending.size() < 20) {
         PathNode from = this.nodes.get(this.nodeIndex);
         PathNode to = this.nodes.get(this.nodeIndex + 1);
         // Repeated positions collapse: a turn flag moves onto the next node so the turn is kept,
         // then the duplicate is skipped.
         if(to.point.equals(from.point)) {
            if(from.turn && !to.turn) {
               to.turn = true;
            }

            ++this.nodeIndex;
         } else {
            // Node coordinates are integers divided by 1E06 before the distance call, which writes
            // the distance into results[0] and the heading into results[1].
            double startLat = from.point.a() / 1E06;
            double startLng = from.point.b() / 1E06;
            GeoConverter.computeDistance(startLat, startLng, to.point.a() / 1E06, to.point.b() / 1E06, results);
            float distance = results[0];
            heading = results[1];

            // Heading is brought into 0..360, e.g. -45 becomes 315.
            while(heading < 0.0F) {
               heading += 360.0F;
            }

            point = new TrackPoint();
            point.point = new com.tencent.map.lib.basemap.data.a(startLng, startLat);
            point.heading = heading;
            point.keyPoint = from.turn;
            point.lastInSegment = from.turn;
            this.pending.add(point);
            // counter restarts at a turn node and otherwise counts each queued point since the
            // last turn; isNearNode reads it.
            if(from.turn) {
               this.counter = 0;
            } else {
               ++this.counter;
            }

            PathNode nextTurn = this.nextNode();
            // One step per 9 units, rounded down: a distance of 45 gives 5 steps, so 4 interior
            // points go between the two nodes, and any distance under 18 adds none.
            int steps = (int)(distance / 9.0F);
            if(steps > 0) {
               double latDelta = to.point.a() - from.point.a();
               double lngDelta = to.point.b() - from.point.b();
               double latStep = latDelta / steps;
               double lngStep = lngDelta / steps;

               for(int step = 0; step < steps - 1; ++step) {
                  // Interpolation runs on the 1E06-scaled integers and divides back only when
                  // building the point.
                  double lat = from.point.a() + (step + 1) * latStep;
                  double lng = from.point.b() + (step + 1) * lngStep;
                  point = new TrackPoint();
                  point.point = new com.tencent.map.lib.basemap.data.a(lng / 1E06, lat / 1E06);
                  point.heading = heading;
                  point.keyPoint = this.isNearNode(point.point, nextTurn);
                  point.lastInSegment = false;
                  ++this.counter;
                  this.pending.add(point);
               }
            }

            ++this.nodeIndex;
         }
      }

      // Advancing past the last node makes both this branch and the pair loop stop for good.
      if(this.nodeIndex == this.nodes.size() - 1) {
         PathNode last = this.nodes.get(this.nodeIndex);
         TrackPoint endPoint = new TrackPoint();
         endPoint.point = new com.tencent.map.lib.basemap.data.a(last.point.b() / 1E06, last.point.a() / 1E06);
         endPoint.heading = heading;
         endPoint.keyPoint = true;
         endPoint.lastInSegment = true;
         ++this.nodeIndex;
      }

   }

   /**
    * First turn node after the current one, or null when none remains.
    */
   private PathNode nextNode() {
      for(int index = this.nodeIndex + 1; index < this.nodes.size(); ++index) {
         PathNode node = this.nodes.get(index);
         if(node.turn) {
            return node;
         }
      }

      return null;
   }

   /**
    * Refills before taking so the queue is as full as possible, and again after so the next call
    * finds points ready. Returns null only when the queue empties without a usable point.
    */
   private TrackPoint takeWaypoint() {
      this.fillPath();
      TrackPoint taken = null;
      this.sequence = 0;

      while(this.pending.size() > 0 && taken == null) {
         TrackPoint candidate = this.pending.remove(0);
         if(candidate != null) {
            // Non-key points are skipped when finished or before the segment count is reached
            if(!candidate.keyPoint && (this.finished || this.sequence < this.segmentCount - 1)) {
               // taken is still null here, so the skipped point becomes null and the loop keeps
               // looking.
               candidate = taken;
            }

            ++this.sequence;
            taken = candidate;
         }
      }

      this.fillPath();
      return taken;
   }

   /**
    * While paused, blocks on this object's monitor until another thread calls notify or interrupts
    * it.
    */
   private void waitIfPaused() {
      synchronized(this) {
         if(this.paused) {
            try {
               this.wait();
            } catch (InterruptedException ignored) {
               ;
            }
         }

      }
   }

   /**
    * Near when the running counter has not passed currentIndex; otherwise near only within
    * pointCount times 9 units of a turn node, e.g. within 27 for pointCount 3.
    */
   private boolean isNearNode(com.tencent.map.lib.basemap.data.a position, PathNode node) {
      boolean near;
      if(this.counter <= this.currentIndex) {
         near = true;
      } else {
         float[] results = new float[10];
         if(node != null && node.turn) {
            GeoConverter.computeDistance(node.point.a() / 1E06, node.point.b() / 1E06, position.b, position.a, results);
            if(results[0] <= this.pointCount * 9.0F) {
               return true;
            }
         }

         near = false;
      }

      return near;
   }

   /**
    * Wraps the point into a turn record with fixed type 50, distance 30 and index 0, scaling
    * coordinates back to 1E06 integers.
    */
   private void sendWaypoint(TrackPoint point) {
      RouteTurnPoint turnPoint = new RouteTurnPoint();
      turnPoint.index = 0;
      turnPoint.mapPoint = new GeoPoint((int)(point.point.b * 1E06), (int)(point.point.a * 1E06));
      turnPoint.turnType = 50;
      turnPoint.angle = point.heading;
      turnPoint.distance = 30.0F;
      turnPoint.flag = 0;
      RouteTurnHolder holder = new RouteTurnHolder();
      holder.turnPoint = turnPoint;
      holder.turnIndex = 0;
   }

   /**
    * Unlike destroy, interrupts any sleep or wait and blocks until the thread ends; calling it
    * from the dispatcher thread itself would wait forever.
    */
   public void halt() {
      this.running = false;
      this.interrupt();

      try {
         this.join();
      } catch (InterruptedException e) {
         e.printStackTrace();
      }

   }

   /**
    * Route node; equality needs a non-null point on this node and compares the point plus both
    * coordinates.
    */
   private class PathNode {
      GeoPoint point;
      double xCoord;
      double yCoord;
      boolean turn;

      @Override
      public boolean equals(Object other) {
         boolean same = false;
         if(other instanceof PathNode) {
            PathNode that = (PathNode)other;
            if(this.point.equals(that.point) && this.xCoord == that.xCoord && this.yCoord == that.yCoord) {
               same = true;
            }
         }

         return same;
      }
   }

   /**
    * Queued position with a heading; keyPoint points survive the skipping in takeWaypoint, and
    * lastInSegment marks a segment end for shouldDispatch.
    */
   public class TrackPoint {
      com.tencent.map.lib.basemap.data.a point;
      float heading;
      boolean keyPoint;
      boolean lastInSegment;
   }
}
