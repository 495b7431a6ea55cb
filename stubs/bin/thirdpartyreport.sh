#!/bin/sh
# Replacement written for this project: stands in for an outside third-party report program, which
# no registry serves. ThirdPartyReportFilter starts it (thirdpartyreports.properties) as
#   thirdpartyreport.sh <client> <customer number> <report name> <timestamp> <output folder>
# and then reads <output folder>/<client><customer number><report name><timestamp>.*
# This one writes a small text report of its arguments there.
[ $# -eq 5 ] || { echo "usage: $0 client custno report timestamp outputdir" >&2; exit 2; }
mkdir -p "$5" || exit 3
out="$5/$1$2$3$4.txt"
printf 'Third-party report %s\nClient: %s\nCustomer: %s\nRequested: %s\nWritten: %s\n' \
  "$3" "$1" "$2" "$4" "$(date '+%Y-%m-%d %H:%M:%S')" > "$out.part" && mv "$out.part" "$out"
