/*
 * Holds 602 named int constants and 33 int arrays as one table of fixed values for other code to
 * read; there is no method, so each value is fixed where it is declared. The scalar ATTR_
 * constants each lie between 0 and 122, and many of them repeat. Each array lists larger values in
 * ascending order. Nothing links the two groups except this class, and no call order is needed:
 * the scalars are constant expressions, and the arrays are built the first time the class
 * initializes.
 */
package resource.attribute.ids;

/**
 * final blocks subclassing. With no constructor declared, Java gives the class a public
 * no-argument one, though an instance carries nothing because every member is static.
 */
public final class AttributeIds {
    /**
     * Each ATTR_ field is a static final int set from a literal, so it is a compile-time constant.
     * Java copies its value into every class that reads it, and a changed number here reaches
     * those readers only after they are recompiled too. The same property lets these fields serve
     * as switch case labels and annotation values.
     */
    public static final int ATTR_1 = 50;
    /**
     * Fields are ordered by comparing names as text, not by their numeric suffix. So ATTR_10 comes
     * right after ATTR_1 and ATTR_100 after ATTR_10. The suffixes run from 1 to 602 with exactly
     * one field per number.
     */
    public static final int ATTR_10 = 78;
    public static final int ATTR_100 = 28;
    public static final int ATTR_101 = 18;
    public static final int ATTR_102 = 68;
    public static final int ATTR_103 = 5;
    public static final int ATTR_104 = 71;
    public static final int ATTR_105 = 26;
    /**
     * ATTR_106 and ATTR_109 both hold 1, as do ATTR_129, ATTR_134 and others. Values are not
     * unique, so a value cannot be mapped back to a single name. Two such fields also cannot label
     * cases in one switch, because Java rejects duplicate case labels.
     */
    public static final int ATTR_106 = 1;
    public static final int ATTR_107 = 6;
    public static final int ATTR_108 = 104;
    public static final int ATTR_109 = 1;
    public static final int ATTR_11 = 76;
    public static final int ATTR_110 = 7;
    /**
     * ATTR_111 is 0, the lowest value in the table. Zero is shared by many names, such as ATTR_14,
     * ATTR_177, ATTR_202 and ATTR_578, so a test against 0 cannot tell which of them was meant.
     */
    public static final int ATTR_111 = 0;
    public static final int ATTR_112 = 25;
    public static final int ATTR_113 = 66;
    public static final int ATTR_114 = 9;
    public static final int ATTR_115 = 77;
    public static final int ATTR_116 = 56;
    public static final int ATTR_117 = 74;
    public static final int ATTR_118 = 4;
    public static final int ATTR_119 = 24;
    public static final int ATTR_12 = 12;
    public static final int ATTR_120 = 3;
    public static final int ATTR_121 = 13;
    public static final int ATTR_122 = 80;
    public static final int ATTR_123 = 112;
    public static final int ATTR_124 = 13;
    public static final int ATTR_125 = 11;
    public static final int ATTR_126 = 16;
    public static final int ATTR_127 = 102;
    public static final int ATTR_128 = 79;
    public static final int ATTR_129 = 1;
    public static final int ATTR_13 = 38;
    public static final int ATTR_130 = 101;
    public static final int ATTR_131 = 3;
    public static final int ATTR_132 = 14;
    public static final int ATTR_133 = 3;
    public static final int ATTR_134 = 1;
    public static final int ATTR_135 = 74;
    public static final int ATTR_136 = 3;
    public static final int ATTR_137 = 52;
    public static final int ATTR_138 = 42;
    public static final int ATTR_139 = 17;
    /**
     * Another zero: ATTR_14 and ATTR_111 compare equal, so code that stores one of them cannot
     * later learn which name produced the value.
     */
    public static final int ATTR_14 = 0;
    public static final int ATTR_140 = 6;
    public static final int ATTR_141 = 65;
    public static final int ATTR_142 = 27;
    public static final int ATTR_143 = 1;
    public static final int ATTR_144 = 41;
    public static final int ATTR_145 = 6;
    public static final int ATTR_146 = 60;
    public static final int ATTR_147 = 8;
    public static final int ATTR_148 = 15;
    public static final int ATTR_149 = 3;
    public static final int ATTR_15 = 4;
    public static final int ATTR_150 = 12;
    public static final int ATTR_151 = 83;
    public static final int ATTR_152 = 1;
    public static final int ATTR_153 = 18;
    public static final int ATTR_154 = 14;
    public static final int ATTR_155 = 27;
    public static final int ATTR_156 = 8;
    public static final int ATTR_157 = 1;
    public static final int ATTR_158 = 24;
    public static final int ATTR_159 = 108;
    public static final int ATTR_16 = 6;
    public static final int ATTR_160 = 64;
    public static final int ATTR_161 = 69;
    public static final int ATTR_162 = 14;
    public static final int ATTR_163 = 11;
    public static final int ATTR_164 = 5;
    public static final int ATTR_165 = 70;
    public static final int ATTR_166 = 4;
    public static final int ATTR_167 = 4;
    public static final int ATTR_168 = 10;
    public static final int ATTR_169 = 80;
    public static final int ATTR_17 = 3;
    public static final int ATTR_170 = 7;
    public static final int ATTR_171 = 96;
    public static final int ATTR_172 = 71;
    public static final int ATTR_173 = 63;
    public static final int ATTR_174 = 6;
    public static final int ATTR_175 = 5;
    public static final int ATTR_176 = 101;
    public static final int ATTR_177 = 0;
    public static final int ATTR_178 = 100;
    public static final int ATTR_179 = 53;
    public static final int ATTR_18 = 7;
    public static final int ATTR_180 = 9;
    public static final int ATTR_181 = 107;
    public static final int ATTR_182 = 113;
    public static final int ATTR_183 = 40;
    public static final int ATTR_184 = 66;
    public static final int ATTR_185 = 5;
    public static final int ATTR_186 = 69;
    public static final int ATTR_187 = 13;
    public static final int ATTR_188 = 4;
    public static final int ATTR_189 = 28;
    public static final int ATTR_19 = 5;
    public static final int ATTR_190 = 8;
    public static final int ATTR_191 = 5;
    public static final int ATTR_192 = 17;
    public static final int ATTR_193 = 1;
    public static final int ATTR_194 = 99;
    public static final int ATTR_195 = 2;
    public static final int ATTR_196 = 14;
    public static final int ATTR_197 = 95;
    public static final int ATTR_198 = 82;
    public static final int ATTR_199 = 115;
    /**
     * Text ordering puts ATTR_2 after ATTR_199, since the character 2 sorts after 1. A field is
     * found by its name, not by its position in this list.
     */
    public static final int ATTR_2 = 1;
    public static final int ATTR_20 = 1;
    public static final int ATTR_200 = 10;
    public static final int ATTR_201 = 61;
    public static final int ATTR_202 = 0;
    public static final int ATTR_203 = 98;
    public static final int ATTR_204 = 3;
    public static final int ATTR_205 = 110;
    public static final int ATTR_206 = 5;
    public static final int ATTR_207 = 0;
    public static final int ATTR_208 = 18;
    public static final int ATTR_209 = 12;
    public static final int ATTR_21 = 2;
    public static final int ATTR_210 = 90;
    public static final int ATTR_211 = 46;
    public static final int ATTR_212 = 97;
    public static final int ATTR_213 = 73;
    public static final int ATTR_214 = 0;
    public static final int ATTR_215 = 9;
    public static final int ATTR_216 = 0;
    public static final int ATTR_217 = 0;
    public static final int ATTR_218 = 19;
    public static final int ATTR_219 = 89;
    public static final int ATTR_22 = 5;
    public static final int ATTR_220 = 20;
    public static final int ATTR_221 = 31;
    public static final int ATTR_222 = 98;
    public static final int ATTR_223 = 7;
    public static final int ATTR_224 = 4;
    public static final int ATTR_225 = 54;
    public static final int ATTR_226 = 66;
    public static final int ATTR_227 = 79;
    public static final int ATTR_228 = 82;
    public static final int ATTR_229 = 17;
    public static final int ATTR_23 = 4;
    public static final int ATTR_230 = 84;
    public static final int ATTR_231 = 4;
    public static final int ATTR_232 = 5;
    public static final int ATTR_233 = 10;
    public static final int ATTR_234 = 66;
    public static final int ATTR_235 = 23;
    public static final int ATTR_236 = 10;
    public static final int ATTR_237 = 104;
    public static final int ATTR_238 = 19;
    public static final int ATTR_239 = 1;
    public static final int ATTR_24 = 8;
    public static final int ATTR_240 = 3;
    public static final int ATTR_241 = 5;
    public static final int ATTR_242 = 0;
    public static final int ATTR_243 = 2;
    public static final int ATTR_244 = 13;
    public static final int ATTR_245 = 13;
    public static final int ATTR_246 = 59;
    public static final int ATTR_247 = 6;
    public static final int ATTR_248 = 0;
    public static final int ATTR_249 = 120;
    public static final int ATTR_25 = 60;
    public static final int ATTR_250 = 55;
    public static final int ATTR_251 = 37;
    /**
     * ATTR_252 holds 122, the largest scalar here. Because every ATTR_ value lies in 0..122, a
     * cast to byte keeps each one unchanged; for example (byte) 122 is still 122, since byte holds
     * up to 127.
     */
    public static final int ATTR_252 = 122;
    public static final int ATTR_253 = 2;
    public static final int ATTR_254 = 53;
    public static final int ATTR_255 = 10;
    public static final int ATTR_256 = 2;
    public static final int ATTR_257 = 119;
    public static final int ATTR_258 = 17;
    public static final int ATTR_259 = 8;
    public static final int ATTR_26 = 53;
    public static final int ATTR_260 = 2;
    public static final int ATTR_261 = 79;
    public static final int ATTR_262 = 64;
    public static final int ATTR_263 = 4;
    public static final int ATTR_264 = 0;
    public static final int ATTR_265 = 94;
    public static final int ATTR_266 = 64;
    public static final int ATTR_267 = 48;
    public static final int ATTR_268 = 5;
    public static final int ATTR_269 = 13;
    public static final int ATTR_27 = 105;
    public static final int ATTR_270 = 21;
    public static final int ATTR_271 = 7;
    public static final int ATTR_272 = 100;
    public static final int ATTR_273 = 10;
    public static final int ATTR_274 = 8;
    public static final int ATTR_275 = 2;
    public static final int ATTR_276 = 93;
    public static final int ATTR_277 = 111;
    public static final int ATTR_278 = 1;
    public static final int ATTR_279 = 18;
    public static final int ATTR_28 = 21;
    public static final int ATTR_280 = 55;
    public static final int ATTR_281 = 31;
    public static final int ATTR_282 = 54;
    public static final int ATTR_283 = 118;
    public static final int ATTR_284 = 10;
    public static final int ATTR_285 = 1;
    public static final int ATTR_286 = 14;
    public static final int ATTR_287 = 48;
    public static final int ATTR_288 = 14;
    public static final int ATTR_289 = 0;
    public static final int ATTR_29 = 4;
    public static final int ATTR_290 = 1;
    public static final int ATTR_291 = 18;
    public static final int ATTR_292 = 38;
    public static final int ATTR_293 = 0;
    public static final int ATTR_294 = 17;
    public static final int ATTR_295 = 2;
    public static final int ATTR_296 = 78;
    public static final int ATTR_297 = 10;
    public static final int ATTR_298 = 109;
    public static final int ATTR_299 = 18;
    /**
     * ATTR_3 follows ATTR_299 for the same text-order reason. ATTR_4 likewise follows ATTR_399,
     * and ATTR_5 follows ATTR_499.
     */
    public static final int ATTR_3 = 5;
    public static final int ATTR_30 = 8;
    public static final int ATTR_300 = 88;
    public static final int ATTR_301 = 16;
    public static final int ATTR_302 = 0;
    public static final int ATTR_303 = 103;
    public static final int ATTR_304 = 25;
    public static final int ATTR_305 = 33;
    public static final int ATTR_306 = 9;
    public static final int ATTR_307 = 2;
    public static final int ATTR_308 = 39;
    public static final int ATTR_309 = 1;
    public static final int ATTR_31 = 8;
    public static final int ATTR_310 = 9;
    public static final int ATTR_311 = 55;
    public static final int ATTR_312 = 67;
    public static final int ATTR_313 = 72;
    public static final int ATTR_314 = 84;
    public static final int ATTR_315 = 57;
    public static final int ATTR_316 = 33;
    public static final int ATTR_317 = 32;
    public static final int ATTR_318 = 2;
    public static final int ATTR_319 = 19;
    public static final int ATTR_32 = 0;
    public static final int ATTR_320 = 12;
    public static final int ATTR_321 = 86;
    public static final int ATTR_322 = 62;
    public static final int ATTR_323 = 1;
    public static final int ATTR_324 = 12;
    public static final int ATTR_325 = 35;
    public static final int ATTR_326 = 10;
    public static final int ATTR_327 = 70;
    public static final int ATTR_328 = 15;
    public static final int ATTR_329 = 21;
    public static final int ATTR_33 = 1;
    public static final int ATTR_330 = 94;
    public static final int ATTR_331 = 64;
    public static final int ATTR_332 = 0;
    public static final int ATTR_333 = 1;
    public static final int ATTR_334 = 2;
    public static final int ATTR_335 = 44;
    public static final int ATTR_336 = 59;
    public static final int ATTR_337 = 54;
    public static final int ATTR_338 = 1;
    public static final int ATTR_339 = 0;
    public static final int ATTR_34 = 17;
    public static final int ATTR_340 = 0;
    public static final int ATTR_341 = 26;
    public static final int ATTR_342 = 1;
    public static final int ATTR_343 = 12;
    public static final int ATTR_344 = 72;
    public static final int ATTR_345 = 82;
    public static final int ATTR_346 = 9;
    public static final int ATTR_347 = 93;
    public static final int ATTR_348 = 56;
    public static final int ATTR_349 = 106;
    public static final int ATTR_35 = 6;
    public static final int ATTR_350 = 9;
    public static final int ATTR_351 = 4;
    public static final int ATTR_352 = 20;
    public static final int ATTR_353 = 15;
    public static final int ATTR_354 = 45;
    public static final int ATTR_355 = 9;
    public static final int ATTR_356 = 13;
    public static final int ATTR_357 = 3;
    public static final int ATTR_358 = 20;
    public static final int ATTR_359 = 68;
    public static final int ATTR_36 = 11;
    public static final int ATTR_360 = 4;
    public static final int ATTR_361 = 3;
    public static final int ATTR_362 = 1;
    public static final int ATTR_363 = 12;
    public static final int ATTR_364 = 16;
    public static final int ATTR_365 = 9;
    public static final int ATTR_366 = 9;
    public static final int ATTR_367 = 11;
    public static final int ATTR_368 = 108;
    public static final int ATTR_369 = 7;
    public static final int ATTR_37 = 3;
    public static final int ATTR_370 = 17;
    public static final int ATTR_371 = 14;
    public static final int ATTR_372 = 90;
    public static final int ATTR_373 = 57;
    public static final int ATTR_374 = 80;
    public static final int ATTR_375 = 8;
    public static final int ATTR_376 = 8;
    public static final int ATTR_377 = 0;
    public static final int ATTR_378 = 86;
    public static final int ATTR_379 = 1;
    public static final int ATTR_38 = 24;
    public static final int ATTR_380 = 77;
    public static final int ATTR_381 = 6;
    public static final int ATTR_382 = 111;
    public static final int ATTR_383 = 51;
    public static final int ATTR_384 = 9;
    public static final int ATTR_385 = 0;
    public static final int ATTR_386 = 76;
    public static final int ATTR_387 = 15;
    public static final int ATTR_388 = 117;
    public static final int ATTR_389 = 88;
    public static final int ATTR_39 = 29;
    public static final int ATTR_390 = 5;
    public static final int ATTR_391 = 89;
    public static final int ATTR_392 = 41;
    public static final int ATTR_393 = 60;
    public static final int ATTR_394 = 17;
    public static final int ATTR_395 = 63;
    public static final int ATTR_396 = 103;
    public static final int ATTR_397 = 47;
    public static final int ATTR_398 = 73;
    public static final int ATTR_399 = 3;
    public static final int ATTR_4 = 23;
    public static final int ATTR_40 = 14;
    public static final int ATTR_400 = 0;
    public static final int ATTR_401 = 87;
    public static final int ATTR_402 = 1;
    public static final int ATTR_403 = 3;
    public static final int ATTR_404 = 3;
    public static final int ATTR_405 = 63;
    public static final int ATTR_406 = 49;
    public static final int ATTR_407 = 4;
    public static final int ATTR_408 = 19;
    public static final int ATTR_409 = 59;
    public static final int ATTR_41 = 4;
    public static final int ATTR_410 = 29;
    public static final int ATTR_411 = 46;
    public static final int ATTR_412 = 85;
    public static final int ATTR_413 = 29;
    public static final int ATTR_414 = 19;
    public static final int ATTR_415 = 7;
    public static final int ATTR_416 = 6;
    public static final int ATTR_417 = 2;
    public static final int ATTR_418 = 9;
    public static final int ATTR_419 = 42;
    public static final int ATTR_42 = 7;
    public static final int ATTR_420 = 34;
    public static final int ATTR_421 = 11;
    public static final int ATTR_422 = 18;
    public static final int ATTR_423 = 0;
    public static final int ATTR_424 = 61;
    public static final int ATTR_425 = 6;
    public static final int ATTR_426 = 32;
    public static final int ATTR_427 = 52;
    public static final int ATTR_428 = 0;
    public static final int ATTR_429 = 3;
    public static final int ATTR_43 = 11;
    public static final int ATTR_430 = 87;
    public static final int ATTR_431 = 0;
    public static final int ATTR_432 = 15;
    public static final int ATTR_433 = 70;
    public static final int ATTR_434 = 13;
    public static final int ATTR_435 = 54;
    public static final int ATTR_436 = 50;
    public static final int ATTR_437 = 65;
    public static final int ATTR_438 = 0;
    public static final int ATTR_439 = 11;
    public static final int ATTR_44 = 76;
    public static final int ATTR_440 = 10;
    public static final int ATTR_441 = 17;
    public static final int ATTR_442 = 8;
    public static final int ATTR_443 = 23;
    public static final int ATTR_444 = 2;
    public static final int ATTR_445 = 19;
    public static final int ATTR_446 = 1;
    public static final int ATTR_447 = 11;
    public static final int ATTR_448 = 4;
    public static final int ATTR_449 = 92;
    public static final int ATTR_45 = 15;
    public static final int ATTR_450 = 33;
    public static final int ATTR_451 = 17;
    public static final int ATTR_452 = 6;
    public static final int ATTR_453 = 55;
    public static final int ATTR_454 = 0;
    public static final int ATTR_455 = 65;
    public static final int ATTR_456 = 4;
    public static final int ATTR_457 = 121;
    public static final int ATTR_458 = 11;
    public static final int ATTR_459 = 91;
    public static final int ATTR_46 = 22;
    public static final int ATTR_460 = 3;
    public static final int ATTR_461 = 16;
    public static final int ATTR_462 = 35;
    public static final int ATTR_463 = 28;
    public static final int ATTR_464 = 96;
    public static final int ATTR_465 = 27;
    public static final int ATTR_466 = 103;
    public static final int ATTR_467 = 75;
    public static final int ATTR_468 = 37;
    public static final int ATTR_469 = 4;
    public static final int ATTR_47 = 16;
    public static final int ATTR_470 = 7;
    public static final int ATTR_471 = 23;
    public static final int ATTR_472 = 84;
    public static final int ATTR_473 = 2;
    public static final int ATTR_474 = 6;
    public static final int ATTR_475 = 63;
    public static final int ATTR_476 = 16;
    public static final int ATTR_477 = 1;
    public static final int ATTR_478 = 20;
    public static final int ATTR_479 = 30;
    public static final int ATTR_48 = 2;
    public static final int ATTR_480 = 85;
    public static final int ATTR_481 = 43;
    public static final int ATTR_482 = 14;
    public static final int ATTR_483 = 5;
    public static final int ATTR_484 = 69;
    public static final int ATTR_485 = 15;
    public static final int ATTR_486 = 68;
    public static final int ATTR_487 = 83;
    public static final int ATTR_488 = 7;
    public static final int ATTR_489 = 5;
    public static final int ATTR_49 = 12;
    public static final int ATTR_490 = 107;
    public static final int ATTR_491 = 57;
    public static final int ATTR_492 = 26;
    public static final int ATTR_493 = 99;
    public static final int ATTR_494 = 70;
    public static final int ATTR_495 = 73;
    public static final int ATTR_496 = 23;
    public static final int ATTR_497 = 3;
    public static final int ATTR_498 = 97;
    public static final int ATTR_499 = 106;
    public static final int ATTR_5 = 26;
    public static final int ATTR_50 = 81;
    public static final int ATTR_500 = 10;
    public static final int ATTR_501 = 29;
    public static final int ATTR_502 = 61;
    public static final int ATTR_503 = 7;
    public static final int ATTR_504 = 34;
    public static final int ATTR_505 = 0;
    public static final int ATTR_506 = 16;
    public static final int ATTR_507 = 2;
    public static final int ATTR_508 = 21;
    public static final int ATTR_509 = 13;
    public static final int ATTR_51 = 8;
    public static final int ATTR_510 = 51;
    public static final int ATTR_511 = 112;
    public static final int ATTR_512 = 11;
    public static final int ATTR_513 = 0;
    public static final int ATTR_514 = 94;
    public static final int ATTR_515 = 6;
    public static final int ATTR_516 = 5;
    public static final int ATTR_517 = 10;
    public static final int ATTR_518 = 106;
    public static final int ATTR_519 = 87;
    public static final int ATTR_52 = 67;
    public static final int ATTR_520 = 4;
    public static final int ATTR_521 = 20;
    public static final int ATTR_522 = 105;
    public static final int ATTR_523 = 5;
    public static final int ATTR_524 = 20;
    public static final int ATTR_525 = 71;
    public static final int ATTR_526 = 67;
    public static final int ATTR_527 = 92;
    public static final int ATTR_528 = 18;
    public static final int ATTR_529 = 81;
    public static final int ATTR_53 = 6;
    public static final int ATTR_530 = 3;
    public static final int ATTR_531 = 3;
    public static final int ATTR_532 = 75;
    public static final int ATTR_533 = 99;
    public static final int ATTR_534 = 13;
    public static final int ATTR_535 = 22;
    public static final int ATTR_536 = 36;
    public static final int ATTR_537 = 2;
    public static final int ATTR_538 = 62;
    public static final int ATTR_539 = 105;
    public static final int ATTR_54 = 2;
    public static final int ATTR_540 = 43;
    public static final int ATTR_541 = 4;
    public static final int ATTR_542 = 22;
    public static final int ATTR_543 = 102;
    public static final int ATTR_544 = 101;
    public static final int ATTR_545 = 4;
    public static final int ATTR_546 = 81;
    public static final int ATTR_547 = 12;
    public static final int ATTR_548 = 7;
    public static final int ATTR_549 = 95;
    public static final int ATTR_55 = 11;
    public static final int ATTR_550 = 31;
    public static final int ATTR_551 = 93;
    public static final int ATTR_552 = 9;
    public static final int ATTR_553 = 0;
    public static final int ATTR_554 = 15;
    public static final int ATTR_555 = 2;
    public static final int ATTR_556 = 97;
    public static final int ATTR_557 = 5;
    public static final int ATTR_558 = 67;
    public static final int ATTR_559 = 58;
    public static final int ATTR_56 = 1;
    public static final int ATTR_560 = 3;
    public static final int ATTR_561 = 9;
    public static final int ATTR_562 = 1;
    public static final int ATTR_563 = 15;
    public static final int ATTR_564 = 1;
    public static final int ATTR_565 = 9;
    public static final int ATTR_566 = 3;
    public static final int ATTR_567 = 8;
    public static final int ATTR_568 = 8;
    public static final int ATTR_569 = 5;
    public static final int ATTR_57 = 3;
    public static final int ATTR_570 = 90;
    public static final int ATTR_571 = 2;
    public static final int ATTR_572 = 8;
    public static final int ATTR_573 = 6;
    public static final int ATTR_574 = 40;
    public static final int ATTR_575 = 5;
    public static final int ATTR_576 = 56;
    public static final int ATTR_577 = 49;
    public static final int ATTR_578 = 0;
    public static final int ATTR_579 = 58;
    public static final int ATTR_58 = 89;
    public static final int ATTR_580 = 7;
    public static final int ATTR_581 = 39;
    public static final int ATTR_582 = 30;
    public static final int ATTR_583 = 100;
    public static final int ATTR_584 = 74;
    public static final int ATTR_585 = 88;
    public static final int ATTR_586 = 59;
    public static final int ATTR_587 = 6;
    public static final int ATTR_588 = 7;
    public static final int ATTR_589 = 22;
    public static final int ATTR_59 = 1;
    public static final int ATTR_590 = 7;
    public static final int ATTR_591 = 33;
    public static final int ATTR_592 = 2;
    public static final int ATTR_593 = 30;
    public static final int ATTR_594 = 2;
    public static final int ATTR_595 = 32;
    public static final int ATTR_596 = 113;
    public static final int ATTR_597 = 78;
    public static final int ATTR_598 = 28;
    public static final int ATTR_599 = 77;
    public static final int ATTR_6 = 4;
    public static final int ATTR_60 = 96;
    public static final int ATTR_600 = 16;
    public static final int ATTR_601 = 24;
    /**
     * ATTR_602 carries the highest suffix. With 602 distinct names all numbered within 1..602, no
     * number in that range is skipped.
     */
    public static final int ATTR_602 = 4;
    public static final int ATTR_61 = 65;
    public static final int ATTR_62 = 6;
    public static final int ATTR_63 = 58;
    public static final int ATTR_64 = 15;
    public static final int ATTR_65 = 8;
    public static final int ATTR_66 = 32;
    public static final int ATTR_67 = 31;
    public static final int ATTR_68 = 86;
    public static final int ATTR_69 = 3;
    public static final int ATTR_7 = 25;
    public static final int ATTR_70 = 104;
    public static final int ATTR_71 = 18;
    public static final int ATTR_72 = 68;
    public static final int ATTR_73 = 3;
    public static final int ATTR_74 = 22;
    public static final int ATTR_75 = 45;
    public static final int ATTR_76 = 110;
    public static final int ATTR_77 = 0;
    public static final int ATTR_78 = 18;
    public static final int ATTR_79 = 10;
    public static final int ATTR_8 = 7;
    public static final int ATTR_80 = 5;
    public static final int ATTR_81 = 91;
    public static final int ATTR_82 = 116;
    public static final int ATTR_83 = 47;
    public static final int ATTR_84 = 91;
    public static final int ATTR_85 = 2;
    public static final int ATTR_86 = 22;
    public static final int ATTR_87 = 4;
    public static final int ATTR_88 = 2;
    public static final int ATTR_89 = 7;
    public static final int ATTR_9 = 8;
    public static final int ATTR_90 = 75;
    public static final int ATTR_91 = 25;
    public static final int ATTR_92 = 24;
    public static final int ATTR_93 = 30;
    public static final int ATTR_94 = 0;
    public static final int ATTR_95 = 44;
    public static final int ATTR_96 = 72;
    public static final int ATTR_97 = 7;
    public static final int ATTR_98 = 6;
    /**
     * ATTR_99 closes the scalars because "99" sorts after every other suffix as text. It is not
     * the highest number.
     */
    public static final int ATTR_99 = 95;
    /**
     * Ten values from 2130903176 to 2130903185, each one more than the one before. Like every
     * array below, its elements ascend, which is the order java.util.Arrays.binarySearch needs for
     * a correct result; a value placed out of order would make such a search miss or misreport.
     */
    public static final int[] ARRAY_1 = {2130903176, 2130903177, 2130903178, 2130903179, 2130903180, 2130903181, 2130903182, 2130903183, 2130903184, 2130903185};
    /**
     * Starts with values near 16.8 million and then jumps to values above 2.13 billion. All are
     * positive ints, so the ascending order holds across the jump. Arrays whose positions must
     * line up cannot be swapped for ARRAY_6 or ARRAY_7: they differ from this one in places, so
     * the same index can hold different values once the first difference is passed.
     */
    public static final int[] ARRAY_2 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130903087, 2130903088, 2130903120, 2130903121, 2130903122, 2130903187, 2130903262, 2130903263, 2130903340, 2130903405, 2130903406, 2130903407, 2130903408, 2130903409, 2130903410, 2130903411, 2130903412, 2130903413, 2130903414, 2130903415, 2130903416, 2130903417, 2130903419, 2130903420, 2130903421, 2130903422, 2130903423, 2130903528, 2130903529, 2130903530, 2130903531, 2130903532, 2130903533, 2130903534, 2130903535, 2130903536, 2130903537, 2130903538, 2130903539, 2130903540, 2130903541, 2130903542, 2130903543, 2130903544, 2130903545, 2130903546, 2130903547, 2130903548, 2130903549, 2130903550, 2130903551, 2130903552, 2130903553, 2130903554, 2130903555, 2130903556, 2130903557, 2130903558, 2130903559, 2130903560, 2130903561, 2130903562, 2130903563, 2130903564, 2130903565, 2130903566, 2130903567, 2130903568, 2130903569, 2130903570, 2130903571, 2130903572, 2130903573, 2130903575, 2130903576, 2130903577, 2130903578, 2130903579, 2130903580, 2130903581, 2130903582, 2130903583, 2130903586, 2130903590, 2130903667, 2130903668, 2130903708, 2130903715, 2130903720, 2130903736, 2130903737, 2130903738, 2130903965, 2130903967, 2130903969, 2130903986};
    /**
     * Shares the long high run from 2130903405 to 2130903590 with ARRAY_2. It has its own low run
     * from 16842965 to 16842969, and it contains 2130903259, which is also the only element of
     * ARRAY_33.
     */
    public static final int[] ARRAY_3 = {16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130903120, 2130903121, 2130903122, 2130903187, 2130903217, 2130903218, 2130903219, 2130903220, 2130903221, 2130903259, 2130903262, 2130903263, 2130903405, 2130903406, 2130903407, 2130903408, 2130903409, 2130903410, 2130903411, 2130903412, 2130903413, 2130903414, 2130903415, 2130903416, 2130903417, 2130903419, 2130903420, 2130903421, 2130903422, 2130903423, 2130903520, 2130903528, 2130903529, 2130903530, 2130903531, 2130903532, 2130903533, 2130903534, 2130903535, 2130903536, 2130903537, 2130903538, 2130903539, 2130903540, 2130903541, 2130903542, 2130903543, 2130903544, 2130903545, 2130903546, 2130903547, 2130903548, 2130903549, 2130903550, 2130903551, 2130903552, 2130903553, 2130903554, 2130903555, 2130903556, 2130903557, 2130903558, 2130903559, 2130903560, 2130903561, 2130903562, 2130903563, 2130903564, 2130903565, 2130903566, 2130903567, 2130903568, 2130903569, 2130903570, 2130903571, 2130903572, 2130903573, 2130903575, 2130903576, 2130903577, 2130903578, 2130903579, 2130903580, 2130903581, 2130903582, 2130903583, 2130903586, 2130903587, 2130903590};
    /**
     * Four consecutive values, 2130903747 through 2130903750, so index i holds 2130903747 + i for
     * i from 0 to 3.
     */
    public static final int[] ARRAY_4 = {2130903747, 2130903748, 2130903749, 2130903750};
    /**
     * Only two elements, 2130903265 and 2130903719. Index 0 and index 1 are the only valid
     * positions.
     */
    public static final int[] ARRAY_5 = {2130903265, 2130903719};
    /**
     * Close to ARRAY_2 but not equal to it. It lacks 2130903263 and the run
     * 2130903531..2130903533, and it adds 2130903669. From 2130903263 onward, equal positions in
     * the two arrays hold different values.
     */
    public static final int[] ARRAY_6 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130903087, 2130903088, 2130903120, 2130903121, 2130903122, 2130903187, 2130903262, 2130903340, 2130903405, 2130903406, 2130903407, 2130903408, 2130903409, 2130903410, 2130903411, 2130903412, 2130903413, 2130903414, 2130903415, 2130903416, 2130903417, 2130903419, 2130903420, 2130903421, 2130903422, 2130903423, 2130903528, 2130903529, 2130903530, 2130903534, 2130903538, 2130903539, 2130903540, 2130903543, 2130903544, 2130903545, 2130903546, 2130903547, 2130903548, 2130903549, 2130903550, 2130903551, 2130903552, 2130903553, 2130903554, 2130903557, 2130903562, 2130903563, 2130903566, 2130903567, 2130903568, 2130903569, 2130903570, 2130903571, 2130903572, 2130903573, 2130903575, 2130903576, 2130903577, 2130903578, 2130903579, 2130903580, 2130903581, 2130903582, 2130903583, 2130903586, 2130903590, 2130903667, 2130903668, 2130903669, 2130903708, 2130903715, 2130903720, 2130903736, 2130903737, 2130903738, 2130903965, 2130903967, 2130903969, 2130903986};
    /**
     * Also close to ARRAY_2. It adds, for example, 16843189, 16843190, 2130903040 and 2130903327.
     * It omits 2130903546, 2130903569, 2130903736, 2130903737, 2130903965 and 2130903986, so
     * neither array can stand in for the other.
     */
    public static final int[] ARRAY_7 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130903040, 2130903087, 2130903088, 2130903120, 2130903121, 2130903122, 2130903187, 2130903262, 2130903263, 2130903327, 2130903340, 2130903405, 2130903406, 2130903407, 2130903408, 2130903409, 2130903410, 2130903411, 2130903412, 2130903413, 2130903414, 2130903415, 2130903416, 2130903417, 2130903419, 2130903420, 2130903421, 2130903422, 2130903423, 2130903528, 2130903529, 2130903530, 2130903531, 2130903532, 2130903533, 2130903534, 2130903535, 2130903536, 2130903537, 2130903538, 2130903539, 2130903540, 2130903541, 2130903542, 2130903543, 2130903544, 2130903545, 2130903547, 2130903548, 2130903549, 2130903550, 2130903551, 2130903552, 2130903553, 2130903554, 2130903555, 2130903556, 2130903557, 2130903558, 2130903559, 2130903560, 2130903561, 2130903562, 2130903563, 2130903564, 2130903565, 2130903566, 2130903567, 2130903568, 2130903570, 2130903571, 2130903572, 2130903573, 2130903575, 2130903576, 2130903577, 2130903578, 2130903579, 2130903580, 2130903581, 2130903582, 2130903583, 2130903586, 2130903590, 2130903667, 2130903668, 2130903708, 2130903715, 2130903720, 2130903738, 2130903967, 2130903969};
    /**
     * Eleven values, including the runs 2130903302..2130903307 and 2130903312..2130903314. The gap
     * between them (308 to 311 in the last digits) keeps the positions from following one formula.
     */
    public static final int[] ARRAY_8 = {2130903096, 2130903302, 2130903303, 2130903304, 2130903305, 2130903306, 2130903307, 2130903312, 2130903313, 2130903314, 2130903645};
    /**
     * Fourteen values, with short runs at 2130903477..2130903480 and 2130903759..2130903761.
     */
    public static final int[] ARRAY_9 = {2130903086, 2130903134, 2130903154, 2130903279, 2130903299, 2130903477, 2130903478, 2130903479, 2130903480, 2130903692, 2130903759, 2130903760, 2130903761, 2130903988};
    /**
     * Nineteen values. It opens with ten consecutive low values, 16843551 through 16843560,
     * followed by 16843770, 16843840 and seven high values.
     */
    public static final int[] ARRAY_10 = {16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130903301, 2130903436, 2130903667, 2130903669, 2130903965, 2130903967, 2130903969};
    /**
     * Twenty-one values. It contains 2130903994, the largest value in this file, which is still
     * 16579653 below Integer.MAX_VALUE (2147483647), so it fits an int. Its first sixteen elements
     * equal those of ARRAY_13; at each of the last five positions this array holds the value one
     * higher, 2130903990..2130903994 against 2130903989..2130903993.
     */
    public static final int[] ARRAY_11 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130903301, 2130903436, 2130903667, 2130903669, 2130903967, 2130903969, 2130903990, 2130903991, 2130903992, 2130903993, 2130903994};
    /**
     * Twelve values, with a run from 2130903710 to 2130903713.
     */
    public static final int[] ARRAY_12 = {2130903301, 2130903340, 2130903436, 2130903512, 2130903669, 2130903708, 2130903710, 2130903711, 2130903712, 2130903713, 2130903794, 2130903967};
    /**
     * Like ARRAY_11, it skips 16843552 and 16843553, which ARRAY_10 includes. The low part
     * therefore has eight values from 16843551 to 16843560 rather than ten.
     */
    public static final int[] ARRAY_13 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130903301, 2130903436, 2130903667, 2130903669, 2130903967, 2130903969, 2130903989, 2130903990, 2130903991, 2130903992, 2130903993};
    /**
     * Thirteen values. It holds 2130903683, 2130903685 and 2130903686, while ARRAY_19 holds
     * 2130903684 and 2130903687, so the two arrays interleave and share no element.
     */
    public static final int[] ARRAY_14 = {2130903436, 2130903669, 2130903670, 2130903671, 2130903683, 2130903685, 2130903686, 2130903971, 2130903972, 2130903973, 2130903983, 2130903984, 2130903985};
    /**
     * Within its run from 2130903528 to 2130903590 it skips 2130903562, a value present in
     * ARRAY_26. It ends with 2130903638, 2130903642, 2130903647 and 2130903649, none of which
     * appear in ARRAY_2.
     */
    public static final int[] ARRAY_15 = {16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130903120, 2130903121, 2130903122, 2130903187, 2130903262, 2130903263, 2130903528, 2130903529, 2130903530, 2130903531, 2130903532, 2130903533, 2130903534, 2130903535, 2130903536, 2130903537, 2130903538, 2130903539, 2130903540, 2130903541, 2130903542, 2130903543, 2130903544, 2130903545, 2130903546, 2130903547, 2130903548, 2130903549, 2130903550, 2130903551, 2130903552, 2130903553, 2130903554, 2130903555, 2130903556, 2130903557, 2130903558, 2130903559, 2130903560, 2130903561, 2130903563, 2130903564, 2130903565, 2130903566, 2130903567, 2130903568, 2130903569, 2130903570, 2130903571, 2130903572, 2130903573, 2130903575, 2130903576, 2130903577, 2130903578, 2130903579, 2130903580, 2130903581, 2130903582, 2130903583, 2130903586, 2130903590, 2130903638, 2130903642, 2130903647, 2130903649};
    /**
     * Six consecutive values, 2130903650 through 2130903655.
     */
    public static final int[] ARRAY_16 = {2130903650, 2130903651, 2130903652, 2130903653, 2130903654, 2130903655};
    /**
     * Ten values, including the run 2130903736..2130903738 that ARRAY_2 also contains.
     */
    public static final int[] ARRAY_17 = {2130903087, 2130903088, 2130903340, 2130903666, 2130903668, 2130903708, 2130903736, 2130903737, 2130903738, 2130903967};
    /**
     * Eight consecutive values, 2130903657 through 2130903664. ARRAY_16 ends at 2130903655, and
     * the value between them, 2130903656, appears in ARRAY_21 instead.
     */
    public static final int[] ARRAY_18 = {2130903657, 2130903658, 2130903659, 2130903660, 2130903661, 2130903662, 2130903663, 2130903664};
    /**
     * Two values that fill gaps in ARRAY_14, as traced there.
     */
    public static final int[] ARRAY_19 = {2130903684, 2130903687};
    /**
     * Twenty-five values: nine in the low band, from 16842901 to 16844085, and sixteen in the high
     * band, from 2130903135 to 2130903919.
     */
    public static final int[] ARRAY_20 = {16842901, 16842902, 16842903, 16842904, 16842927, 16843087, 16843108, 16843692, 16844085, 2130903135, 2130903136, 2130903762, 2130903899, 2130903900, 2130903901, 2130903902, 2130903903, 2130903911, 2130903912, 2130903913, 2130903914, 2130903916, 2130903917, 2130903918, 2130903919};
    /**
     * Six values, none of them adjacent to another.
     */
    public static final int[] ARRAY_21 = {2130903091, 2130903300, 2130903520, 2130903656, 2130903667, 2130903787};
    /**
     * Two values. 2130903521 also appears in ARRAY_30.
     */
    public static final int[] ARRAY_22 = {2130903321, 2130903521};
    /**
     * Three consecutive values, 2130903873 through 2130903875.
     */
    public static final int[] ARRAY_23 = {2130903873, 2130903874, 2130903875};
    /**
     * Two values, 2130903223 and 2130903871.
     */
    public static final int[] ARRAY_24 = {2130903223, 2130903871};
    /**
     * Nineteen values, containing the runs 2130903337..2130903339, 2130903804..2130903808 and
     * 2130903955..2130903957.
     */
    public static final int[] ARRAY_25 = {2130903097, 2130903337, 2130903338, 2130903339, 2130903593, 2130903634, 2130903641, 2130903672, 2130903679, 2130903689, 2130903758, 2130903804, 2130903805, 2130903806, 2130903807, 2130903808, 2130903955, 2130903956, 2130903957};
    /**
     * Five values that mix both bands: two low, 16842972 and 16843551, then three high.
     */
    public static final int[] ARRAY_26 = {16842972, 16843551, 2130903562, 2130903667, 2130903986};
    /**
     * Two values. 16842960 also opens ARRAY_30 and ARRAY_32, and 2130903264 also opens ARRAY_31.
     */
    public static final int[] ARRAY_27 = {16842960, 2130903264};
    /**
     * A single element, so its length is 1. Index 0 is the only valid position; any other index
     * throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] ARRAY_28 = {2130903324};
    /**
     * Twelve values: nine consecutive low values 16843552..16843560, then 16843770, 16843840 and
     * one high value, 2130903965. It begins one step past the start of ARRAY_10's run.
     */
    public static final int[] ARRAY_29 = {16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130903965};
    /**
     * Eleven values, including the pairs 2130903260, 2130903261 and 2130903966, 2130903968.
     */
    public static final int[] ARRAY_30 = {16842960, 2130903104, 2130903260, 2130903261, 2130903354, 2130903521, 2130903665, 2130903708, 2130903811, 2130903966, 2130903968};
    /**
     * Five values: 2130903264, then four consecutive values from 2130903752 to 2130903755.
     */
    public static final int[] ARRAY_31 = {2130903264, 2130903752, 2130903753, 2130903754, 2130903755};
    /**
     * Fifteen values. Five of them also appear in ARRAY_30: 16842960, 2130903354, 2130903665,
     * 2130903708 and 2130903966.
     */
    public static final int[] ARRAY_32 = {16842960, 2130903041, 2130903042, 2130903222, 2130903354, 2130903474, 2130903475, 2130903665, 2130903669, 2130903688, 2130903708, 2130903773, 2130903966, 2130903975, 2130903982};
    /**
     * A single element, 2130903259, the same value that appears inside ARRAY_3. As with ARRAY_28,
     * only index 0 is valid.
     */
    public static final int[] ARRAY_33 = {2130903259};
}
