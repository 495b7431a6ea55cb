#!/bin/sh
# Replacement written for this project: stands in for the external search program that the KYC
# service starts on its host, which no registry serves. Runs the Java stand-in
# com.teldemex.sironkyc.stubs.SearchProgram on the project's classes (mvn compile) and runtime
# libraries; the library path is asked from Maven once and kept in target/searchprogram.classpath.
#   searchprogram.sh [-Dname=value ...] [-fatca] <client data root> <client> <working directory> [multi-DB client]
# -D options go to the JVM, e.g. -Duser.home=... where the database path (db.url) starts with ~.
here=$(cd "$(dirname "$0")/../.." && pwd)
cpfile="$here/target/searchprogram.classpath"
jvm=""
opts=""
while [ $# -gt 0 ]; do
  case "$1" in
    -D*) jvm="$jvm $1"; shift ;;
    -fatca) opts="$1"; shift ;;
    *) break ;;
  esac
done
if [ ! -s "$cpfile" ]; then
  (cd "$here" && { mvn -q -o dependency:build-classpath -Dmdep.includeScope=runtime -Dmdep.outputFile="$cpfile" ||
      mvn -q dependency:build-classpath -Dmdep.includeScope=runtime -Dmdep.outputFile="$cpfile"; }) >&2
  if [ ! -s "$cpfile" ]; then
    # the service takes error.txt in the working directory as the failure
    echo "search program: no class path (mvn dependency:build-classpath failed)" > "$1/$2/online/$3/error.txt"
    exit 3
  fi
fi
exec java $jvm -cp "$here/target/classes:$(cat "$cpfile")" com.teldemex.sironkyc.stubs.SearchProgram $opts "$@"
