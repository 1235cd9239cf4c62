package app.core.base;

public class Generics {


    public static abstract class SelfBounded<T extends SelfBounded<T>>{

    }

}
