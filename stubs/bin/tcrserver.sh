#!/bin/sh
# Replacement written for this project: stands in for the outside TCR tax-compliance server, which
# no registry serves. Runs the Java stand-in com.teldemex.sironkyc.stubs.TcrServer on the project's
# classes (mvn compile) and runtime libraries; the library path is asked from Maven once and kept
# in target/tcrserver.classpath.
#   tcrserver.sh [-Dname=value ...] <port> [country of the bank, default DE] [token lifetime seconds, default 3600]
# -D options go to the JVM, e.g. -Duser.home=... where the database path (db.url) starts with ~.
here=$(cd "$(dirname "$0")/../.." && pwd)
cpfile="$here/target/tcrserver.classpath"
jvm=""
while [ $# -gt 0 ]; do
  case "$1" in
    -D*) jvm="$jvm $1"; shift ;;
    *) break ;;
  esac
done
if [ ! -s "$cpfile" ]; then
  (cd "$here" && { mvn -q -o dependency:build-classpath -Dmdep.includeScope=runtime -Dmdep.outputFile="$cpfile" ||
      mvn -q dependency:build-classpath -Dmdep.includeScope=runtime -Dmdep.outputFile="$cpfile"; }) >&2
  [ -s "$cpfile" ] || { echo "tcrserver: no class path (mvn dependency:build-classpath failed)" >&2; exit 3; }
fi
exec java $jvm -cp "$here/target/classes:$(cat "$cpfile")" com.teldemex.sironkyc.stubs.TcrServer "$@"
