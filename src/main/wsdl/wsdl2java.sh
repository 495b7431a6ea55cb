#!/bin/sh
# Axis 1 client classes (webservice.person.client, .oldclient) from PersonScoring.wsdl and
# WSSearch.wsdl; run by the build (exec-maven-plugin, generate-sources):
#   wsdl2java.sh <class path with axis 1.4> <output directory>
# WSDL2Java also writes the port and service interfaces and the client GlobalParams, which are kept
# in src/main/java; its copies of those are removed again.
cp=$1
out=$2
here=$(cd "$(dirname "$0")" && pwd)
rm -rf "$out"
# errors are printed all the same; this keeps Axis's logging (no log4j set-up here) quiet
java="java -Dorg.apache.commons.logging.Log=org.apache.commons.logging.impl.NoOpLog -cp $cp"
$java org.apache.axis.wsdl.WSDL2Java -o "$out" -p com.teldemex.old.embargo.webservice.person.client "$here/PersonScoring.wsdl" || exit 1
$java org.apache.axis.wsdl.WSDL2Java -o "$out" -p com.teldemex.old.embargo.webservice.person.oldclient "$here/WSSearch.wsdl" || exit 1
# Axis 1.4 calls the port type WSSearch_PortType (its port has the same name); the kept
# interface is WSSearch
old="$out/com/teldemex/old/embargo/webservice/person/oldclient"
rm "$old/WSSearch_PortType.java"
sed -i 's/WSSearch_PortType/WSSearch/g' "$old"/*.java
(cd "$out" && find . -name '*.java') | while read -r f; do
  if [ -e "$here/../java/$f" ]; then rm "$out/$f"; fi
done
