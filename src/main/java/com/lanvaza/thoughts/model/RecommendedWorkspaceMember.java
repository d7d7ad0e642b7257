/*
 * Recommendation lists of users and teams, each entry flagged with whether it already belongs to
 * the workspace. Both entry types support shallow cloning, so a copy shares its userInfo or
 * teamInfo with the original.
 */
package com.lanvaza.thoughts.model;

import java.util.List;

public class RecommendedWorkspaceMember {

    public List<RecommendedMember> user;

    public List<RecommendedTeam> team;

    public static class RecommendedMember implements Cloneable {
        public User userInfo;

        public boolean isInWorkspace;

        @Override
        public Object clone() {
            try {
                return super.clone();
            } catch (CloneNotSupportedException e) {
                // Never reached, because the class implements Cloneable; sneakyThrow rethrows the
                // exception without a throws clause.
                throw sneakyThrow(e);
            }
        }

        // Rethrows a checked exception without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
            throw (T) throwable;
        }
    }

    public static class RecommendedTeam implements Cloneable {
        public Team teamInfo;

        public boolean isInWorkspace;

        @Override
        public Object clone() {
            try {
                return super.clone();
            } catch (CloneNotSupportedException e) {
                // Unreachable for the same reason as in RecommendedMember.
                throw sneakyThrow(e);
            }
        }

        // Rethrows a checked exception without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
            throw (T) throwable;
        }
    }
}
